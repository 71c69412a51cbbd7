/*
 * Mutable holder with Lombok getters and setters, preset to sample display values and disabled by
 * default.
 */
package app.net;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class RedPacketInfo {
    public CharSequence countText = "1/1个";
    public String type = "普通红包";
    public String amount = "2.12元";
    public String range = "9-12";
    public boolean enabled = false;
}
