// Stand-in for the design library's API 21 shadow implementation (internal there): platform elevation draws the shadow.
package unnamed;

public class LollipopShadowImpl implements ShadowImpl {
}
