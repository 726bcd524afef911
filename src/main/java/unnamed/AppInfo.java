package unnamed;

/** A promoted app as the backend lists it; Gson fills the fields from its JSON. */
public class AppInfo {

    private String title;
    private String packageId;
    private String imageUrl;
    private String bannerUrl;

    public String getTitle() {
        return title;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }
}
