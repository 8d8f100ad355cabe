package com.quaberix.flexcoder2.config;

import com.quaberix.flexcoder2.data.SettingsStore;
import com.quaberix.flexcoder2.util.AppUtils;

import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Singleton list of SettingsStore entries, filled from XML and looked up by savedIndex or scope.
 */
public final class PropertyStore {
	
	private static PropertyStore instance = null;
	
    public static String textColorKey = "Text Color";
    public static String textFontKey = "Text Font";
    public static String bgResourceKey = "Bg Resource";
    public static String iconResourceKey = "Icon Resource";
    public static String iconMarginKey = "Icon Margin";
    public static String iconAlignmentKey = "Icon Alignment";
    public static String iconWidthKey = "Icon Width";
    public static String iconHeightKey = "Icon Height";
    
    protected Vector items;

	private PropertyStore() {
		items = new Vector();
	}
	
	public static synchronized PropertyStore getInstance() {
		
		if (AppUtils.isNull(PropertyStore.instance)) {
			PropertyStore.instance = new PropertyStore();
		}
		return PropertyStore.instance;
		
	}
	
	public static synchronized void resetInstance() {
        AppUtils.warmUp();
	}

	/**
	 * Linear search that returns the first entry with this savedIndex, or null.
	 */
	public final SettingsStore findById(int Id) {
        if (this.items != null) {
        	int i = 0;
        	while (i < this.items.size()) {
        		Object object = this.items.elementAt(i);
            	SettingsStore element = ((SettingsStore)object);
            	if (element.savedIndex == Id) {
            		return element;
            	}
            	i++;
        	}
        }
        return null;
	}
	
    /**
     * Returns the first entry whose scope equals ownerType. Every entry's scope must be non-null,
     * because compareTo is called on it.
     */
    public final SettingsStore findByOwnerType(String ownerType) {
        if (this.items != null) {
        	int i = 0;
        	while (i < this.items.size()) {
        		Object object = this.items.elementAt(i);
            	SettingsStore element = ((SettingsStore)object);
            	if (element.scope.compareTo(ownerType) == 0) {
            		return element;
            	}
            	i++;
        	}
        }
        return null;
	}
	
	/**
	 * Every child must be an element with an integer Id. The lookup and parse happen outside the
	 * try, so a missing or non-numeric Id aborts the remaining children.
	 */
	public final void loadFromNode(Node settingsNode) {
		int k;
		int i = 0;
		NodeList settingChildren = settingsNode.getChildNodes();
		while (i < settingChildren.getLength()) {
			Node settingNode = settingChildren.item(i);
			int tmpId = Integer.parseInt(settingNode.getAttributes().getNamedItem("Id").getNodeValue());
			String tmpTitle = "";

	        if (settingNode.getAttributes().getNamedItem("Name") != null) {
	        	tmpTitle = settingNode.getAttributes().getNamedItem("Name").getNodeValue();
	        }
	        String delete = "0";
	        if (settingNode.getAttributes().getNamedItem("IsDeleted") != null) {
	        	delete = settingNode.getAttributes().getNamedItem("IsDeleted").getNodeValue();
	        }
			try {
				SettingsStore tmpSetting = this.findById(tmpId);
		        // When IsDeleted is absent or "0", the entry is inserted or updated. Any other
		        // value removes the existing entry.
		        if (delete.compareTo("0") == 0) {
					if (tmpSetting == null) {
						tmpSetting = new SettingsStore(tmpId);
					}
					NodeList lstChildren = settingNode.getChildNodes();
					int j = 0;
					while (j < lstChildren.getLength()) {
						Node pptChild = lstChildren.item(j);
						if (pptChild.getNodeName().compareTo("PROPERTIES") == 0) {
							NodeList ppList = pptChild.getChildNodes();
							k = 0;
							while (k < ppList.getLength()) {
								Node ppObject = ppList.item(k);
								if (ppObject.getNodeName().compareTo("PROPERTY") == 0) {
									String tmpKey = ppObject.getAttributes().getNamedItem("Name").getNodeValue();
									String tmpValue = ppObject.getAttributes().getNamedItem("Value").getNodeValue();
									// OwnerObjectType is stored as scope, which findByOwnerType
									// matches on, rather than as an ordinary value.
									if (tmpKey.compareTo("OwnerObjectType") == 0) {
										tmpSetting.scope = tmpValue;
									} else {
										tmpSetting.setValue(tmpKey, tmpValue);
									}
								}
								k++;
							}
						}
						j++;
					}
					// Any entry with the same id is removed before adding, so ids stay unique. A
					// reused entry is removed and re-added, which moves it to the end.
					if (this.items == null) {
						this.items = new Vector();
					} else {
                        try {
                            this.items.remove(this.findById(tmpSetting.savedIndex));
                        } catch (Exception exception) {
                        }
                    }
					this.items.add(tmpSetting);
		        } else {
					PropertyStore global = PropertyStore.instance;
                    if (tmpSetting != null) {
                        global.items.remove(tmpSetting);
                    }
		        }
			}
			catch (Exception e) {
			}
	        
			i++;
		}
		
	}

}
