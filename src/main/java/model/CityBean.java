package model;

/**
 * 城市: a "name,code" line of the assets city.txt, shenghui.txt, anhui.txt.
 */
public class CityBean {

	private String name;
	private String id;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
