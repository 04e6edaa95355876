/*
 * Cached color logic-op switch and opcode, starting at GL_COPY, checked before glLogicOp.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

class LogicOpState
{
    public CapabilityState logicOp;
    public int logicOpFunc;

    LogicOpState()
    {
        this.logicOp = new CapabilityState(GL11.GL_COLOR_LOGIC_OP);
        this.logicOpFunc = GL11.GL_COPY;
    }
}
