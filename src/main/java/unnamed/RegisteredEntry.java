package unnamed;

import java.util.List;

public class RegisteredEntry implements ObjectiveCriteria {
    private final String key;
    
    /**
     * Registration happens in the constructor, so every instance is added to CRITERIA under name
     * plus color name.
     */
    public RegisteredEntry(String name, ChatColor color) {
        this.key = name + color.getName();
        CRITERIA.put(this.key, this);
    }
    
    @Override
    public String getName() {
        return this.key;
    }
    
    @Override
    public int getCount(List<PlayerEntity> players) {
        // Always 0, whatever players holds.
        return 0;
    }
    
    @Override
    public boolean isReadOnly() {
        return false;
    }
    
    @Override
    public RenderType getRenderType() {
        return RenderType.DEFAULT;
    }
}
