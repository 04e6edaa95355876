package unnamed;

import com.google.common.base.Predicate;

/**
 * Keeps only names that TextHelper.isEmpty does not report as empty.
 */
final class NonBlankNamePredicate implements Predicate<String> {
    public boolean isValidName(String s) {
        return !TextHelper.isEmpty(s);
    }

    @Override
    public boolean apply(String object) {
        return this.isValidName(object);
    }
}
