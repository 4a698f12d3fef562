// Stand-in for the design library's shadow implementation type (internal there): only named by LollipopFabDelegate.
package unnamed;

public interface ShadowImpl {
}
