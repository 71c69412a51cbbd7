/*
 * File filter accepting names that begin with the string returned by the static d call on owner
 * and prefix, followed by an underscore. That string is recomputed on every accept.
 */
package app.net;

import java.io.File;
import java.io.FilenameFilter;

public class PrefixFileFilter implements FilenameFilter {
    public final com.baidu.location.indoor.mapversion.b.a owner;
    public final String prefix;

    public PrefixFileFilter(com.baidu.location.indoor.mapversion.b.a owner, String prefix) {
        this.owner = owner;
        this.prefix = prefix;
    }

    @Override
    public boolean accept(File dir, String name) {
        String targetPrefix = com.baidu.location.indoor.mapversion.b.a.d(owner, prefix) + "_";
        return name.startsWith(targetPrefix);
    }
}
