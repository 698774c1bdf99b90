package unnamed;

final class RenderTarget extends RenderSurface
{
  private int width = 0;
  private int height = 0;
  private NativeResource primarySource = null;
  private NativeRasterizer secondarySource = null;
  private NativeRenderer context = null;

  /**
   * Passes the native ids of the current secondary and primary sources to the renderer.
   */
  @Override
  final boolean release()
  {
    // A missing source is passed as id 0, and the secondary id goes first.
    context.da(secondarySource == null ? 0L : secondarySource.nativeid, primarySource == null ? 0L : primarySource.nativeid);
    return true;
  }

  @Override
  final void detach()
  {
  }

  /**
   * Set the primary render source.
   */
  @Override
  final void setPrimarySource(Releasable in)
  {
    // Both sources must share one size. The check is skipped while either is null, so whichever
    // source is set first fixes the size.
    if (secondarySource != null && in != null && (secondarySource.getWidth() != in.getWidth() || secondarySource.getHeight() != in.getHeight()))
    {
      throw new RuntimeException();
    }
    primarySource = (NativeResource)in;
    // Check if the source input is null.
    if (in != null)
    {
      width = in.getWidth();
      height = in.getHeight();
    }
    else if (secondarySource == null)
    {
      // Size drops to 0 only once both sources are gone. Clearing one keeps the size it shared
      // with the other.
      width = 0;
      height = 0;
    }
    // Check if we are the current render target.
    if (context.e(-1608083755) == this)
    {
      release();
    }
  }

  /**
   * Set the secondary render source.
   */
  @Override
  final void setSecondarySource(int ID, Action target)
  {
    // Only secondary slot 0 is accepted.
    if (ID != 0)
    {
      throw new RuntimeException();
    }
    if (primarySource != null && target != null && (primarySource.getWidth() != target.getWidth() || primarySource.getHeight() != target.getHeight()))
    {
      throw new RuntimeException();
    }
    secondarySource = (NativeRasterizer)target;

    if (target != null)
    {
      width = target.getWidth();
      height = target.getHeight();
    }
    else if (primarySource == null)
    {
      width = 0;
      height = 0;
    }
    // Re-attach only while this is the renderer's current target, so the new ids take effect at
    // once.
    if (context.e(-1608083755) == this)
    {
      release();
    }
  }

  @Override
  final boolean isValid()
  {
    return true;
  }

  @Override
  final boolean isReady()
  {
    return true;
  }

  /**
   * Returns the render target width.
   */
  @Override
  final int getWidth()
  {
    return width;
  }

  /**
   * Returns the render target height.
   */
  @Override
  final int getHeight()
  {
    return height;
  }

  RenderTarget(NativeRenderer context)
  {
    this.context = context;
  }
}
