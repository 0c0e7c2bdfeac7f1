package com.amazon.content.card.model.action;

import com.amazon.content.card.model.utils.MapUtils;
import com.amazon.content.card.model.validation.Validatable;
import com.amazon.content.card.model.validation.Validatables;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Represents an action that performs an Android intent action when triggered.
 * 
 * 
 */
@JsonIgnoreProperties(ignoreUnknown=true)
@JsonAutoDetect(creatorVisibility=JsonAutoDetect.Visibility.NONE, fieldVisibility=JsonAutoDetect.Visibility.NONE, getterVisibility=JsonAutoDetect.Visibility.NONE, isGetterVisibility=JsonAutoDetect.Visibility.NONE, setterVisibility=JsonAutoDetect.Visibility.NONE)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonTypeInfo(use=JsonTypeInfo.Id.CLASS)
public class AndroidIntentAction extends Action {
	
	public static final class Builder extends Action.Builder<AndroidIntentAction, AndroidIntentAction.Builder> {

		private String mAppStorePackageName;
		private Set<String> mCategories;
		private String mComponentClass;
		private String mComponentPackage;
		private Map<String, Object> mExtras;
		private int mFlags;
		private String mIntentAction;
		private LaunchMode mLaunchMode;
		private String mPackageName;
		private String mReceiverPermission;
		private String mType;
		private String mUri;

		/**
		 * Constructs a Builder for the AndroidIntentAction class.
		 * intentAction, launchMode, and displayText are required.
		 *
		 */
		public Builder(final String intentAction, final LaunchMode launchMode, final String displayText) {
			super(displayText);
			this.mIntentAction = intentAction;
			this.mLaunchMode = launchMode;
		}
		
		/**
		 * @param intentAction the intent action
		 * @return this for chaining
		 */
		Builder withIntentAction(final String intentAction) {
			this.mIntentAction = intentAction;
			return this;
		}
		
		/**
		 * @param launchMode the launch mode
		 * @return this for chaining
		 */
		Builder withLaunchMode(final LaunchMode launchMode) {
			this.mLaunchMode = launchMode;
			return this;
		}
		
		/**
		 * @param uri the intent data
		 * @return this for chaining
		 */
		public Builder withUri(final String uri) {
			this.mUri = uri;
			return this;
		}

		/**
		 * @param appStorePackageName the app store identifier, use null to remove
		 * @return this for chaining
		 */
		public Builder withAppStorePackageName(final String appStorePackageName) {
			this.mAppStorePackageName = appStorePackageName;
			return this;
		}


		/**
		 * @param packageName the intent package name
		 * @return this for chaining
		 */
		public Builder withPackage(final String packageName) {
			this.mPackageName = packageName;
			return this;
		}

		/**
		 * @param componentPackage the component package
		 * @param componentClass the component class
		 * @return this for chaining
		 */
		public Builder withComponent(final String componentPackage, final String componentClass) {
			this.mComponentPackage = componentPackage;
			this.mComponentClass = componentClass;
			return this;
		}

		/**
		 * @param flag a flag to add to the intent
		 * @return this for chaining
		 */
		public Builder withFlag(final int flag) {
			this.mFlags |= flag;
			return this;
		}

		/**
		 * @param flags the flags for the intent, overwrites all existing flags
		 * @return this for chaining
		 */
		public Builder withFlags(final int flags) {
			this.mFlags = flags;
			return this;
		}

		/**
		 * @return this for chaining
		 */
		public Builder clearFlags() {
			this.mFlags = 0;
			return this;
		}

		/**
		 * @param category a category to add to the intent
		 * @return this for chaining
		 */
		public Builder withCategory(final String category) {
			ensureCategories();
			this.mCategories.add(category);
			return this;
		}

		/**
		 * @param categories a collection of categories, overwrites other categories, passing null is equivalent to clearCategories
		 * @return this for chaining
		 */
		public Builder withCategories(final Collection<String> categories) {
			if (categories == null || categories.isEmpty()) {
				this.mCategories = null;
			} else {
				ensureCategories();
				this.mCategories.clear();
				this.mCategories.addAll(categories);
			}
			return this;
		}

		/**
		 * @return this for chaining
		 */
		public Builder clearCategories() {
			return withCategories(null);
		}

		private void ensureCategories() {
			if (this.mCategories == null) {
				this.mCategories = new HashSet<>();
			}
		}
		
		public Builder withExtra(final String name, final byte value) {
			return putExtra(name, Byte.valueOf(value));
		}
		
		public Builder withExtra(final String name, final byte[] value) {
			return putExtra(name, value);
		}
		
		public Builder withExtra(final String name, final char value) {
			return putExtra(name, Character.valueOf(value));
		}
		
		public Builder withExtra(final String name, final char[] value) {
			return putExtra(name, value);
		}
		
		public Builder withExtra(final String name, final float value) {
			return putExtra(name, Float.valueOf(value));
		}
		
		public Builder withExtra(final String name, final float[] value) {
			return putExtra(name, value);
		}
		
		public Builder withExtra(final String name, final int value) {
			return putExtra(name, Integer.valueOf(value));
		}
		
		public Builder withExtra(final String name, final int[] value) {
			return putExtra(name, value);
		}
		
		public Builder withIntegerArrayListExtra(final String name, final ArrayList<Integer> value) {
			return putExtra(name, value);
		}
		
		public Builder withExtra(final String name, final long value) {
			return putExtra(name, Long.valueOf(value));
		}
		
		public Builder withExtra(final String name, final long[] value) {
			return putExtra(name, value);
		}
		
		public Builder withExtra(final String name, final short value) {
			return putExtra(name, Short.valueOf(value));
		}
		
		public Builder withExtra(final String name, final short[] value) {
			return putExtra(name, value);
		}
		
		public Builder withExtra(final String name, final boolean value) {
			return putExtra(name, Boolean.valueOf(value));
		}
		
		public Builder withExtra(final String name, final boolean[] value) {
			return putExtra(name, value);
		}
		
		public Builder withExtra(final String name, final double value) {
			return putExtra(name, Double.valueOf(value));
		}
		
		public Builder withExtra(final String name, final double[] value) {
			return putExtra(name, value);
		}
		
		public Builder withExtra(final String name, final String value) {
			return putExtra(name, value);
		}
		
		public Builder withExtra(final String name, final String[] value) {
			return putExtra(name, value);
		}
		
		public Builder withStringArrayListExtra(final String name, final ArrayList<String> value) {
			return putExtra(name, value);
		}
		
		public Builder withExtra(final String name, final Serializable value) {
			return putExtra(name, value);
		}

		// lazily creates the extras map before adding the mapping
		private Builder putExtra(final String name, final Object value) {
			if (this.mExtras == null) {
				this.mExtras = new HashMap<>();
			}
			this.mExtras.put(name, value);
			return this;
		}

		/**
		 * @param extras the intent extras, overwrites other extras
		 * @return this for chaining
		 */
		Builder withExtras(final Map<String, Object> extras) {
			if (this.mExtras != null) {
				this.mExtras.clear();
			} else {
				this.mExtras = new HashMap<>();
			}
			if (extras != null) {
				this.mExtras.putAll(extras);
			}
			return this;
		}

		/**
		 * @param receiverPermission the receiver permission which only usually applies to broadcast intents
		 * @return this for chaining
		 */
		public Builder withReceiverPermission(final String receiverPermission) {
			this.mReceiverPermission = receiverPermission;
			return this;
		}

		/**
		 * @param type the type of the intent
		 * @return this for chaining
		 */
		public Builder withType(final String type) {
			this.mType = type;
			return this;
		}

		@Override
		protected Builder getBuilder() {
			return this;
		}

		@Override
		protected AndroidIntentAction create() {
			return new AndroidIntentAction(this);
		}
	}

	@JsonProperty
	private String appStorePackageName;

	@JsonProperty
	private Set<String> categories;

	@JsonProperty
	private String componentClass;

	@JsonProperty
	private String componentPackage;

	@JsonProperty
	private Map<String, Object> extras;

	@JsonProperty
	private int flags;

	@JsonProperty
	private String intentAction;

	@JsonProperty
	private LaunchMode launchMode;

	@JsonProperty
	private String packageName;

	@JsonProperty
	private String receiverPermission;

	@JsonProperty
	private String type;

	@JsonProperty
	private String uri;

	@SuppressWarnings("unused")
	AndroidIntentAction() {
		// default constructor for json de-serialize
	}

	AndroidIntentAction(final Builder b) {
		super(b);
		this.intentAction = b.mIntentAction;
		this.uri = b.mUri;
		this.appStorePackageName = b.mAppStorePackageName;
		this.packageName = b.mPackageName;
		this.componentClass = b.mComponentClass;
		this.componentPackage = b.mComponentPackage;
		this.flags = b.mFlags;
		this.categories = b.mCategories != null ? new HashSet<String>(b.mCategories) : null;
		this.extras = b.mExtras != null ? new HashMap<String, Object>(b.mExtras) : null;
		this.launchMode = b.mLaunchMode;
		this.receiverPermission = b.mReceiverPermission;
		this.type = b.mType;
	}

	AndroidIntentAction(final AndroidIntentAction other) {
		super(other);
		this.intentAction = other.intentAction;
		this.uri = other.uri;
		this.appStorePackageName = other.appStorePackageName;
		this.packageName = other.packageName;
		this.componentPackage = other.componentPackage;
		this.componentClass = other.componentClass;
		this.flags = other.flags;
		this.categories = other.categories != null ? new HashSet<String>(other.categories) : null;
		this.extras = other.extras != null ? new HashMap<String, Object>(other.extras) : null;
		this.launchMode = other.launchMode;
		this.receiverPermission = other.receiverPermission;
		this.type = other.type;
	}

	@Override
	public AndroidIntentAction copy() {
		return new AndroidIntentAction(this);
	}

	/**
	 * Creates new intent with the existing information and additional extras from the passed in extras map.
	 * If there are extras keys that match extras keys on this object, then it overrides what came from this
	 * object.
	 * @param extras the map of extras
	 * @return the new intent with updated extras, never null
	 */
	public AndroidIntentAction copyWithMoreExtras(final Map<String, Object> extras) {
		final AndroidIntentAction result = new AndroidIntentAction(this);
		if (extras != null) {
			if (result.extras == null) {
				result.extras = new HashMap<>();
			}
			result.extras.putAll(extras);
		}
		return result;
	}

	/**
	 * @return the intent action
	 */
	public String getIntentAction() {
		return this.intentAction;
	}

	/**
	 * @return the launch mode
	 */
	public LaunchMode getLaunchMode() {
		return this.launchMode;
	}

	/**
	 * @return the data, may be null
	 */
	public String getUri() {
		return this.uri;
	}

	/**
	 * @return the store application package name, may be null
	 */
	public String getAppStorePackageName() {
		return this.appStorePackageName;
	}

	/**
	 * @return the package name, may be null
	 */
	public String getPackage() {
		return this.packageName;
	}

	/**
	 * @return the component package , may be null
	 */
	public String getComponentPackage() {
		return this.componentPackage;
	}

	/**
	 * @return the component class, may be null
	 */
	public String getComponentClass() {
		return this.componentClass;
	}

	/**
	 * @return the flags
	 */
	public int getFlags() {
		return this.flags;
	}

	/**
	 * @return the categories, never null
	 */
	public Set<String> getCategories() {
		return this.categories != null ? Collections.unmodifiableSet(this.categories) : Collections.<String>emptySet();
	}

	/**
	 * @return the extras, never null
	 */
	public Map<String, Object> getExtras() {
		return this.extras != null ? Collections.unmodifiableMap(this.extras) : Collections.<String,Object>emptyMap();
	}
	
	/**
	 * @param key the key for a mapping in extras, may be null
	 * @return the value for the mapping, may be null
	 */
	public Object getExtra(final String key) {
		return getExtras().get(key);
	}
	
	/**
	 * @param key the key for a mapping in extras, may be null
	 * @param def the default value to return if the key is not mapped, or mapped to null
	 * @return the value for the mapping, or def
	 */
	public byte getByteExtra(final String key, final byte def) {
		final Object value = getExtras().get(key);
		return value != null ? ((Byte)value).byteValue() : def;
	}
	
	/**
	 * @param key the key for a mapping in extras, may be null
	 * @return the value for the mapping, may be null
	 */
	public byte[] getByteArrayExtra(final String key) {
		final Object value = getExtras().get(key);
		return value != null ? (byte[])value : null;
	}
	
	/**
	 * @param key the key for a mapping in extras, may be null
	 * @param def the default value to return if the key is not mapped, or mapped to null
	 * @return the value for the mapping, or def
	 */
	public char getCharExtra(final String key, final char def) {
		final Object value = getExtras().get(key);
		return value != null ? ((Character)value).charValue() : def;
	}
	
	/**
	 * @param key the key for a mapping in extras, may be null
	 * @return the value for the mapping, may be null
	 */
	public char[] getCharArrayExtra(final String key) {
		final Object value = getExtras().get(key);
		return value != null ? (char[])value : null;
	}
	
	/**
	 * @param key the key for a mapping in extras, may be null
	 * @param def the default value to return if the key is not mapped, or mapped to null
	 * @return the value for the mapping, or def
	 */
	public float getFloatExtra(final String key, final float def) {
		final Object value = getExtras().get(key);
		return value != null ? ((Float)value).floatValue() : def;
	}
	
	/**
	 * @param key the key for a mapping in extras, may be null
	 * @return the value for the mapping, may be null
	 */
	public float[] getFloatArrayExtra(final String key) {
		final Object value = getExtras().get(key);
		return value != null ? (float[])value : null;
	}
	
	/**
	 * @param key the key for a mapping in extras, may be null
	 * @param def the default value to return if the key is not mapped, or mapped to null
	 * @return the value for the mapping, or def
	 */
	public int getIntExtra(final String key, final int def) {
		final Object value = getExtras().get(key);
		return value != null ? ((Integer)value).intValue() : def;
	}
	
	/**
	 * @param key the key for a mapping in extras, may be null
	 * @return the value for the mapping, may be null
	 */
	public int[] getIntArrayExtra(final String key) {
		final Object value = getExtras().get(key);
		return value != null ? (int[])value : null;
	}
	
	/**
	 * @param key the key for a mapping in extras, may be null
	 * @return the value for the mapping, may be null
	 */
	public ArrayList<Integer> getIntegerArrayListExtra(final String key) {
		final Object value = getExtras().get(key);
		return value != null ? (ArrayList<Integer>)value : null;
	}
	
	/**
	 * @param key the key for a mapping in extras, may be null
	 * @param def the default value to return if the key is not mapped, or mapped to null
	 * @return the value for the mapping, or def
	 */
	public long getLongExtra(final String key, final long def) {
		final Object value = getExtras().get(key);
		return value != null ? ((Long)value).longValue() : def;
	}
	
	/**
	 * @param key the key for a mapping in extras, may be null
	 * @return the value for the mapping, may be null
	 */
	public long[] getLongArrayExtra(final String key) {
		final Object value = getExtras().get(key);
		return value != null ? (long[])value : null;
	}
	
	/**
	 * @param key the key for a mapping in extras, may be null
	 * @param def the default value to return if the key is not mapped, or mapped to null
	 * @return the value for the mapping, or def
	 */
	public short getShortExtra(final String key, final short def) {
		final Object value = getExtras().get(key);
		return value != null ? ((Short)value).shortValue() : def;
	}
	
	/**
	 * @param key the key for a mapping in extras, may be null
	 * @return the value for the mapping, may be null
	 */
	public short[] getShortArrayExtra(final String key) {
		final Object value = getExtras().get(key);
		return value != null ? (short[])value : null;
	}
	
	/**
	 * @param key the key for a mapping in extras, may be null
	 * @param def the default value to return if the key is not mapped, or mapped to null
	 * @return the value for the mapping, or def
	 */
	public boolean getBooleanExtra(final String key, final boolean def) {
		final Object value = getExtras().get(key);
		return value != null ? ((Boolean)value).booleanValue() : def;
	}
	
	/**
	 * @param key the key for a mapping in extras, may be null
	 * @return the value for the mapping, may be null
	 */
	public boolean[] getBooleanArrayExtra(final String key) {
		final Object value = getExtras().get(key);
		return value != null ? (boolean[])value : null;
	}
	
	/**
	 * @param key the key for a mapping in extras, may be null
	 * @param def the default value to return if the key is not mapped, or mapped to null
	 * @return the value for the mapping, or def
	 */
	public double getDoubleExtra(final String key, final double def) {
		final Object value = getExtras().get(key);
		return value != null ? ((Double)value).doubleValue() : def;
	}
	
	/**
	 * @param key the key for a mapping in extras, may be null
	 * @return the value for the mapping, may be null
	 */
	public double[] getDoubleArrayExtra(final String key) {
		final Object value = getExtras().get(key);
		return value != null ? (double[])value : null;
	}

	/**
	 * @param key the key for a mapping in extras, may be null
	 * @return the value for the mapping, may be null
	 */
	public String getStringExtra(final String key) {
		final Object value = getExtras().get(key);
		return value != null ? (String)value : null;
	}
	
	/**
	 * @param key the key for a mapping in extras, may be null
	 * @return the value for the mapping, may be null
	 */
	public String[] getStringArrayExtra(final String key) {
		final Object value = getExtras().get(key);
		return value != null ? (String[])value : null;
	}
	
	/**
	 * @param key the key for a mapping in extras, may be null
	 * @return the value for the mapping, may be null
	 */
	public ArrayList<String> getStringArrayListExtra(final String key) {
		final Object value = getExtras().get(key);
		return value != null ? (ArrayList<String>)value : null;
	}
	
	/**
	 * @param key the key for a mapping in extras, may be null
	 * @return the value for the mapping, may be null
	 */
	public Serializable getSerializableExtra(final String key) {
		final Object value = getExtras().get(key);
		return value != null ? (Serializable)value : null;
	}

	/**
	 * @return the receiver permission, may be null
	 */
	public String getReceiverPermission() {
		return this.receiverPermission;
	}

	/**
	 * @return the type, may be null
	 */
	public String getType() {
		return this.type;
	}

	/*
	 * (non-Javadoc)
	 * @see com.amazon.content.card.model.action.Action#equals
	 */
	@Override
	public boolean equals(final Object o) {
		boolean equals = true;
		if (this == o) {
			equals = true;
		} else if (o == null || this.getClass() != o.getClass()) {
			equals = false; // Object must be this class
		} else if (!super.equals(o)) {
			equals = false;
		} else {
			final AndroidIntentAction androidIntentAction = (AndroidIntentAction) o;
			if (this.flags != androidIntentAction.flags
					|| this.launchMode != androidIntentAction.launchMode
					|| !Objects.equals(this.intentAction, androidIntentAction.intentAction)
					|| !Objects.equals(this.uri, androidIntentAction.uri)
					|| !Objects.equals(this.appStorePackageName, androidIntentAction.appStorePackageName)
					|| !Objects.equals(this.packageName, androidIntentAction.packageName)
					|| !Objects.equals(this.componentPackage, androidIntentAction.componentPackage)
					|| !Objects.equals(this.componentClass, androidIntentAction.componentClass)
					|| !Objects.equals(this.categories, androidIntentAction.categories)
					|| !MapUtils.deepEquals(this.extras, androidIntentAction.extras)
					|| !Objects.equals(this.receiverPermission, androidIntentAction.receiverPermission)
					|| !Objects.equals(this.type, androidIntentAction.type)) {
				equals = false; // Attributes must match
			}
		}
		return equals;
	}

	/*
	 * (non-Javadoc)
	 * @see com.amazon.content.card.model.action.Action#hashCode
	 */
	@Override
	public int hashCode() {
		return Objects.hash(super.hashCode(), this.intentAction, this.uri, this.appStorePackageName, this.packageName,
				this.componentPackage, this.componentClass, this.flags, this.categories, MapUtils.hashCode(this.extras),
				this.launchMode, this.receiverPermission, this.type);
	}

	@Override
	public String toString() {
		return "AndroidIntentAction [intentAction=" + this.intentAction + ", uri=" + this.uri + ", appStorePackageName="
				+ this.appStorePackageName + ", packageName=" + this.packageName + ", componentPackage="
				+ this.componentPackage + ", componentClass=" + this.componentClass + ", flags=" + this.flags
				+ ", categories=" + this.categories + ", extras=" + this.extras + ", launchMode=" + this.launchMode
				+ ", receiverPermission=" + this.receiverPermission + ", type=" + this.type + "]";
	}

	@Override
	public Validatable.Validity getValidity() {
		return super.getValidity()
				.and(Validatables.notNull("intent action", this.intentAction))
				.and(Validatables.notNull("launch mode", this.launchMode))
				;
	}
	
	/**
	 * Enum of launchModes used to specify what the intent action does
	 */
	public static enum LaunchMode {
		ACTIVITY, SERVICE, BROADCAST;
	}
}
