// Stand-in for Google Maps' BitmapDescriptorFactory (play-services-maps of this era is not served): a marker icon that names its drawable resource.
package unnamed;

public class IconFactory extends IBitmapDescriptor.Stub {
	public final int resourceId;

	private IconFactory(int resourceId) {
		this.resourceId = resourceId;
	}

	public static IBitmapDescriptor fromResource(int resourceId) {
		return new IconFactory(resourceId);
	}
}
