package unnamed;

import java.util.concurrent.Callable;

class RendererNameCallable implements Callable
{
    /** Reference to the SaveState object. */
    final SaveState owner;

    @Override
    public Object call()
    {
        return this.toText();
    }
    RendererNameCallable(SaveState owner)
    {
        this.owner = owner;
    }
    /**
     * Returns owner.generatorOptions unchanged, so call yields whatever that field holds.
     */
    public String toText()
    {
        return owner.generatorOptions;
    }

}
