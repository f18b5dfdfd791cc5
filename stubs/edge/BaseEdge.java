package edge;

/**
 * Stand-in for the Material library's edge-treatment base, built with the size of its edge.
 */
public class BaseEdge {
  public final float size;

  public BaseEdge(float size) {
    this.size = size;
  }
}
