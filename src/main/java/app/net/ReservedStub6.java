/*
 * Option subclass that only calls the BaseOption constructor with false.
 */
package app.net;

public class ReservedStub6 extends BaseOption {

    public ReservedStub6() {
        super(false);
    }
}
