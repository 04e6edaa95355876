/*
 * Checks what a session shows as its picture path, with or without a picture name given.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class SessionTest {
    @Test
    void aSessionWithoutPictureShowsTheDefaultPictureOfItsNumber() {
        // Name 7 with five default pictures picks picture 7 % 5 = 2.
        assertEquals("session/2.png", new Session("uuid", "7", 1L, null).getDisplayName());
    }

    @Test
    void aSessionWithAPictureShowsIt() {
        // With a picture name given, the text is a full address built from it, not the default
        // path.
        assertEquals("https://textures.example/session/1/pic.png", new Session("uuid", "7", 1L, "pic").getDisplayName());
    }
}
