/*
 * An option that carries a string predicate for text input; a null validator becomes
 * Predicates.alwaysTrue(), so getValidator never returns null and in that case accepts any text.
 */
package unnamed;

import com.google.common.base.Objects;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;

public class ValidatedTextOption extends Option {

    private final Predicate<String> validator;

    public Predicate<String> getValidator() {
        return this.validator;
    }

    public ValidatedTextOption(int id, String name, boolean enabled, Predicate<String> validator) {
        super(id, name, enabled);
        this.validator = Objects.firstNonNull(validator, Predicates.alwaysTrue());
    }
}
