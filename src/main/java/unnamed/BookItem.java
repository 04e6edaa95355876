package unnamed;

/**
 * The plain book: it takes enchantments, but with the lowest enchantability of any item.
 */
public class BookItem extends Item {
    @Override
    public int getEnchantability() {
        return 1;
    }
}
