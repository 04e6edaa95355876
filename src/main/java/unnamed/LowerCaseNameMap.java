/*
 * A plain HashMap of strings that holds its StatusReporter, which reads it with lowercased server
 * addresses as keys.
 */
package unnamed;

import java.util.HashMap;

class LowerCaseNameMap extends HashMap<String, String> {
    final StatusReporter owner;

    LowerCaseNameMap(StatusReporter owner) {
        super();
        this.owner = owner;
    }
}
