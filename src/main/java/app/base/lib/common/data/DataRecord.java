package app.base.lib.common.data;

import app.base.lib.common.util.StringUtils;

import java.util.Map;

/**
 * A record of named fields, stored under its id once it has one.
 */
public class DataRecord {
	private String id;
	private final Map<String, Object> fields;

	public DataRecord(String id, Map<String, Object> fields) {
		this.id = id;
		this.fields = fields;
	}

	/**
	 * Null and empty both count as no id.
	 */
	public boolean hasId() {
		return StringUtils.isNotEmpty(id);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * The constructor's map itself, not a copy.
	 */
	public Map<String, Object> toMap() {
		return fields;
	}
}
