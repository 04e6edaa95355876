package unnamed;

import com.google.common.base.Predicate;
import org.apache.commons.lang3.StringUtils;

/**
 * Keeps only names that StringUtils.isEmpty does not report as empty.
 */
final class NonBlankNamePredicate implements Predicate<String> {
    public boolean isValidName(String s) {
        return !StringUtils.isEmpty(s);
    }

    @Override
    public boolean apply(String object) {
        return this.isValidName(object);
    }
}
