package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.Gson;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;

class StringListTypeTest {
    @Test
    void aSavedPackListIsReadBackAsStrings() {
        // The options file keeps the resource pack list as a JSON array after the key.
        List<String> packs = new Gson().fromJson("[\"faithful.zip\",\"sounds\"]", new StringListType());
        assertEquals(Arrays.asList("faithful.zip", "sounds"), packs);
    }
}
