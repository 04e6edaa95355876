/*
 * Callable that describes the client's version or signing state.
 */
package unnamed;

import java.util.concurrent.Callable;

class SignatureCallable implements Callable
{
    final GameClient game;

    public String getSignature()
    {
        String s = ClientInfo.getVersionName();
        // A version name that differs from one table entry is wrapped between two others;
        // otherwise the text depends on getSigners, which is null for unsigned classes.
        return !s.equals(StringTableQ.strings[0x1185 & 0x43d5]) ? StringTable4.strings[~0x7d94 & 0x36b] + s + StringTableQ.strings[~0x6f95 & 0x4e8] : (GameClient.class.getSigners() == null ? StringTable4.strings[0xb6f & 0x2ec] : StringTable4.strings[0x6e7d & 0x3ed]);
    }

    SignatureCallable(GameClient clientIn)
    {
        this.game = clientIn;
    }

    @Override
    public Object call()
    {
        return this.getSignature();
    }
}
