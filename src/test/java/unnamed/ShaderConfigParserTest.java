/*
 * Checks that loading rule groups from properties ends with a single group when a property names
 * itself as its value.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Properties;

import org.junit.jupiter.api.Test;

class ShaderConfigParserTest {
    @Test
    void aProfileThatNamesItselfLoadsOnce() {
        Properties properties = new Properties();
        // The key is an entry of the string table followed by "a"; the same text serves as key and
        // value, so the entry points to itself.
        String self = AbilityKeys.strings[873] + "a";
        properties.setProperty(self, self);
        assertEquals(1, ShaderConfigParser.loadRuleGroups(properties, new Dependency[0]).length);
    }
}
