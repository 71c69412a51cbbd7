package app.net;

/** Where the user signed in from, kept under a local id. */
public class IpInfo {
    public int id;
    public String ip;
    public String province;
    public String city;
}
