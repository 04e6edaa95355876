/*
 * Interface holding a constant array of seven table strings and one callback, onTipsChanged.
 */
package unnamed;

public interface ScreenListener
{
	String[] TIPS = {AbilityKeys.strings[0xa0 & ~0x5f8a], AbilityKeys.strings[0x971 & 0x44a1], AbilityKeys.strings[~0x7fdd & 0x50a2], AbilityKeys.strings[0x4067 & 0x823],
			AbilityKeys.strings[0x193c & ~0x7b1a], AbilityKeys.strings[0x82d & ~0x7f4a], AbilityKeys.strings[0x283e & 0x266]};

	void onTipsChanged();
}
