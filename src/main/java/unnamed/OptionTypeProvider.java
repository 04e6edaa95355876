/*
 * Exposes the OptionKey that an implementing object stands for.
 */
package unnamed;

public interface OptionTypeProvider {
    
    OptionKey getOptionType();
}
