/*
 * Callback that receives a yes-or-no result plus an int button value.
 */
package unnamed;

public interface ActionListener2
{
    void onConfirm(boolean confirmed, int button);
}
