package soltavio.app.wii.soltavio;

/**
 * One row of the state spinner: the state's name, its country and its image.
 */
public class ListItem {
    String name, country;
    int imageResId;

    public void setData(String _name, String _country, int _imageResId) {
        this.name = _name;
        this.country = _country;
        this.imageResId = _imageResId;
    }

    public String getName() { return this.name; }

    public int getImageResId() { return this.imageResId; }
}
