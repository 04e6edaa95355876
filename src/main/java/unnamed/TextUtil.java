package unnamed;

/**
 * The screens' way to the client's translations: the text of a language key in the language the
 * client loaded (I18n2), with its format codes filled from args.
 */
public class TextUtil {

    public static String translate(String key, Object... args) {
        return I18n2.translate(key, args);
    }
}
