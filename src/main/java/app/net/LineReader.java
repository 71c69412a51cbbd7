/*
 * Reads text lines from an InputStream through a byte buffer, splitting on LF and dropping a CR
 * that comes just before it. readLine scans the buffered window from pos to end. When that window
 * holds no LF, it copies the pending bytes into a growable stream and refills until an LF appears.
 * readLine and close both lock on the stream. close nulls buf, and any readLine after that throws.
 */
package app.net;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class LineReader implements Closeable {
  public final Charset charset;
  public byte[] buf;
  public int end;
  public final InputStream inputStream;
  public int pos;

  public LineReader(InputStream inputStream, Charset charset) {
    this(inputStream, 8192, charset);
  }

  public final void fill() throws IOException {
    int read = this.inputStream.read(this.buf, 0, this.buf.length);
    if (read != -1) {
      this.pos = 0;
      this.end = read;
      return;
    }
    // An exhausted stream raises EOFException, even partway through a line, so a last line that
    // has no LF is never returned.
    throw new EOFException();
  }

  @Override
  public void close() throws IOException {
    synchronized (this.inputStream) {
      if (this.buf != null) {
        this.buf = null;
        this.inputStream.close();
      }
    }
  }

  public boolean isEndOfStream() {
    return this.end == -1;
  }

  public String readLine() throws IOException {
    synchronized (this.inputStream) {
      if (this.buf != null) {
        if (this.pos >= this.end) {
          fill();
        }
        int i = this.pos;
        while (i != this.end) {
          if (this.buf[i] == 10) {
            int start = this.pos;
            // A CR directly before the LF is dropped, so the bytes a, b, 13, 10 give "ab"; the i
            // == start test keeps the check from looking at a byte before the line.
            int lineEnd = (i == start || this.buf[i - 1] != 13) ? i : i - 1;
            String line = new String(this.buf, start, lineEnd - start, this.charset.name());
            this.pos = i + 1;
            return line;
          }
          i++;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream((this.end - this.pos) + 80) {
          @Override
          public String toString() {
            // Drop a trailing carriage return
            int length;
            int count = this.count;
            // When a refill splits a CR from its LF, the CR sits at the end of out and is trimmed
            // here.
            if (count <= 0 || this.buf[count - 1] != 13) {
              length = this.count;
            } else {
              length = count - 1;
            }
            try {
              return new String(this.buf, 0, length, LineReader.this.charset.name());
            } catch (UnsupportedEncodingException e) {
              throw new AssertionError(e);
            }
          }
        };
        loop1:
        while (true) {
          byte[] buffer = this.buf;
          int pendingStart = this.pos;
          out.write(buffer, pendingStart, this.end - pendingStart);
          // Setting end to -1 before refilling makes isEndOfStream report true if fill then throws
          // at end of input.
          this.end = -1;
          fill();
          int j = this.pos;
          while (j != this.end) {
            if (this.buf[j] == 10) {
              int lineStart = this.pos;
              if (j != lineStart) {
                out.write(this.buf, lineStart, j - lineStart);
              }
              this.pos = j + 1;
              break loop1;
            }
            j++;
          }
        }
        return out.toString();
      }
      throw new IOException("LineReader is closed");
    }
  }

  public LineReader(InputStream inputStream, int capacity, Charset charset) {
    if (inputStream == null || charset == null) {
      throw new NullPointerException();
    } else if (capacity < 0) {
      throw new IllegalArgumentException("capacity <= 0");
    } else if (charset.equals(IoUtil.LINE_CHARSET)) {
      this.inputStream = inputStream;
      this.charset = charset;
      this.buf = new byte[capacity];
    } else {
      throw new IllegalArgumentException("Unsupported encoding");
    }
  }
}
