/*
 * Immutable holder of one name; the contacts tab builds one for each heading letter.
 */
package app.net;

public class ContactsAbcModel {
    private final String name;

    public ContactsAbcModel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
