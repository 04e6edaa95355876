/*
 * Checks that each stage's meta maps back to that stage and that out-of-range meta, such as 9 or
 * -1, gives DEFAULT.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class StageTest {
    @Test
    void metaReadsBackAndUnknownMetaIsThePlainBlock() {
        for (Stage stage : Stage.values()) {
            assertEquals(stage, Stage.fromMeta(stage.getMeta()));
        }
        assertEquals(Stage.DEFAULT, Stage.fromMeta(9));
        assertEquals(Stage.DEFAULT, Stage.fromMeta(-1));
    }
}
