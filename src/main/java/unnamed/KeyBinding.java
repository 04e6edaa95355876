/*
 * Keeps a static registry of key bindings, filled by the constructor, plus a map from key code to
 * binding. pressKey and setKeyState route input through that map, and updateKeyStates polls the
 * keyboard for every binding. Game code then consumes presses with isPressed or reads isKeyDown.
 * After setKeyCode, rebuildKeyMap has to run before the new code takes effect.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.List;
import java.util.Set;

import org.lwjgl.input.Keyboard;

/**
 * Represents a user-bound key and its associated press state.
 */
public class KeyBinding implements Comparable
{
    private final String internalName;
    public static final List<KeyBinding> allBindings = Lists.newArrayList();
    private final String keyName;
    /**
     * Lookup used by pressKey and setKeyState; it only changes through the constructor and
     * rebuildKeyMap.
     */
    private static final IntHashMap<KeyBinding> bindingsByCode = new IntHashMap<>();
    /**
     * Presses not yet consumed by isPressed; resetState sets it back to 0.
     */
    private int pressCount;
    private final int defaultKeyCode;
    private int keyCode;
    private boolean pressed;
    private static final Set<String> keyNames = Sets.newHashSet();

    /**
     * Counts one press for the binding mapped to this code. Code 0 and unmapped codes are ignored.
     * Presses build up until isPressed takes them one at a time.
     */
    public static void pressKey(int code)
    {
        if (code != 0)
        {
            KeyBinding binding = bindingsByCode.get(code);

            if (binding != null)
            {
                ++binding.pressCount;
            }
        }
    }

    public static void setKeyState(int code, boolean down)
    {
        // As in pressKey, code 0 and unmapped codes change nothing.
        if (code != 0)
        {
            KeyBinding binding = bindingsByCode.get(code);

            if (binding != null)
            {
                binding.pressed = down;
            }
        }
    }

    public String getKeyName()
    {
        return this.keyName;
    }

    private void resetState()
    {
        this.pressCount = 0;
        this.pressed = false;
    }

    public boolean isKeyDown()
    {
        return this.pressed;
    }

    /**
     * Reset all KeyBinding states.
     */
    public static void resetAllStates()
    {
        for (KeyBinding binding : allBindings)
        {
            binding.resetState();
        }
    }

    public int getDefaultKeyCode()
    {
        return this.defaultKeyCode;
    }

    /**
     * Construct a KeyBinding
     */
    public KeyBinding(String internalName, int keyCode, String keyName)
    {
        this.internalName = internalName;
        this.keyCode = keyCode;
        this.defaultKeyCode = keyCode;
        this.keyName = keyName;
        // Every constructed binding is added to all three static collections and never removed.
        allBindings.add(this);
        bindingsByCode.put(keyCode, this);
        keyNames.add(keyName);
    }

    @Override
    public int compareTo(Object other)
    {
        // Casts the argument, so comparing with anything other than a KeyBinding throws
        // ClassCastException.
        return this.compareKeys((KeyBinding)other);
    }

    public static void updateKeyStates()
    {
        for (KeyBinding binding : allBindings)
        {
            try
            {
                // Codes of 256 or more are reported as up without asking the keyboard; an
                // IndexOutOfBoundsException from the keyboard query leaves that binding's state as
                // it was.
                setKeyState(binding.keyCode, binding.keyCode < 256 && Keyboard.isKeyDown(binding.keyCode));
            }
            catch (IndexOutOfBoundsException ignored)
            {
                // key codes the keyboard does not know are skipped
            }
        }
    }

    /**
     * Orders by translated key name, then by translated internal name.
     */
    public int compareKeys(KeyBinding other)
    {
        int result = TextUtil.translate(this.keyName).compareTo(TextUtil.translate(other.keyName));

        if (result == 0)
        {
            result = TextUtil.translate(this.internalName).compareTo(TextUtil.translate(other.internalName));
        }

        return result;
    }

    /**
     * Consumes one pending press. Returns false if no press is pending.
     */
    public boolean isPressed()
    {
        // For example, two pressKey calls make the next three calls return true, true, false.
        if (this.pressCount == 0)
        {
            return false;
        }
        else
        {
            --this.pressCount;
            return true;
        }
    }

    public static void rebuildKeyMap()
    {
        // Clearing first drops mappings for codes no binding uses anymore.
        bindingsByCode.clear();

        for (KeyBinding binding : allBindings)
        {
            bindingsByCode.put(binding.keyCode, binding);
        }
    }

    public void setKeyCode(int keyCode)
    {
        // Only the field changes; presses keep going to the old code until rebuildKeyMap runs.
        this.keyCode = keyCode;
    }

    public int getKeyCode()
    {
        return this.keyCode;
    }

    public static Set<String> getKeyNames()
    {
        // Returns the shared set itself, not a copy.
        return keyNames;
    }

    public String getKeyDescription()
    {
        return this.internalName;
    }
}
