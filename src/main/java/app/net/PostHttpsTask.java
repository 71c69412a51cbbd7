/*
 * Runnable that logs the thread id, builds an SslSocketHost from the host's config, posts the
 * host's data, and hands the response back to PostHttpsHost.handleResponse.
 */
package app.net;

public class PostHttpsTask implements Runnable {
  public final PostHttpsHost host;

  public PostHttpsTask(PostHttpsHost postHttpsHost) {
    this.host = postHttpsHost;
  }

  @Override
  public void run() {
    Logger.logDebug(
        "postWithHttps start Thread id = " + Thread.currentThread().getId());
    SslSocketHost sslSocketHost = new SslSocketHost(PostHttpsHost.getHostConfig(host));
    String response = sslSocketHost.post(PostHttpsHost.getPostData(host));
    PostHttpsHost.handleResponse(host, response);
  }
}
