/*
 * Holds five public float measurements for a bottom app bar edge on top of BaseEdge, which it
 * constructs with zero.
 */
package app.bottombar.anim;

import edge.BaseEdge;

public class BottomAppBarEdgeState extends BaseEdge implements Cloneable {

  public float fabMargin;
  public float cornerRadius;
  public float cradleOffset;
  public float fabDiameter;
  public float cradleDepth;

  protected BottomAppBarEdgeState() {
    super(0);
  }

}
