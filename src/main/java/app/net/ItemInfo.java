/*
 * A plain model of four strings (label, summary, code and name). The fields are public, and the
 * getters and setters only read and write them.
 */
package app.net;

/**
 * Model类
 */
public class ItemInfo {
	public String label;
	public String summary;
	public String code;
	public String name;
	
	public String getLabel() {
		return label;
	}
	public String getSummary() {
		return summary;
	}
	public String getCode() {
		return code;
	}
	public String getName() {
		return name;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setName(String name) {
		this.name = name;
	}
	
}
