package unnamed;

public class PoseState
{
    private RenderChunk model;
    private RenderSettings pose;

    public PoseState()
    {
    }

    /**
     * Setting a model drops the cached settings, and getRenderInfo rebuilds them lazily for the new
     * model.
     */
    public void setModel(RenderChunk par1IBakedModel)
    {
        model = par1IBakedModel;
        pose = null;
    }

    public RenderSettings getRenderInfo()
    {
        if(pose == null)
        {
            pose = new RenderSettings(model, null, 0);
        }

        return pose;
    }
}
