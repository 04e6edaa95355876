/*
 * Computes a value on the first get and caches it, using double-checked locking so that concurrent
 * first calls do not run create twice.
 */
package unnamed;

public abstract class LazyValue<T>
{
    private T value;
    private volatile boolean initialized = false;
    
    protected abstract T create();
    
    public T get()
    {
        if (!this.initialized)
        {
            synchronized (this)
            {
                if (!this.initialized)
                {
                    this.value = this.create();
                    // This flag is set only after value is stored; the volatile write publishes
                    // value to any thread that later reads initialized as true.
                    this.initialized = true;
                }
            }
        }
        
        return this.value;
    }
}
