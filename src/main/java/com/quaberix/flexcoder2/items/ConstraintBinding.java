/*
 * Stores one layout constraint of an item and converts it to and from XML. The constructor fixes
 * the mode. Relative mode uses the kinds named for top, bottom, above and below, with marginValue;
 * absolute mode uses those named for left, right and horizontal centring, with offsetValue. Each
 * setter clears its mode's flags and references, then marks one of them from the kind name, and
 * writeToXml reverses that mapping with a fixed priority order to recover the kind. Object ids
 * read from XML, and stored references, are passed through CounterStore lookup.
 */
package com.quaberix.flexcoder2.items;

import com.quaberix.flexcoder2.activities.DynamicActivity;
import com.quaberix.flexcoder2.config.CounterStore;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public final class ConstraintBinding
{
    public ItemBase owner;
    /**
     * Set once by the constructor; it decides which setter readFromXml uses and which branch
     * writeToXml takes.
     */
    public boolean relativeMode = false; /* true = relative, false = absolute */
    /**
     * isAuto and isEmpty are shared by both modes. writeToXml never reads isAuto, because CUSTOM
     * is also its fallback when nothing else is set.
     */
    public boolean isAuto       = false;
    public boolean isEmpty      = false;
    /**
     * Used by both modes for the PERCENT kind; -1 marks this and every other reference field as
     * unset.
     */
    public int pageRef          = -1;

    public int objectRef;                 // id of the referenced object
    public int percentValue     = 0;      // base modifier
    public String objectProperty = "";    // property of the referenced object

    // option flags & object refs of both modes; only one option is set at a time
    public boolean isStart   = false;
    public boolean isEnd     = false;
    public boolean isCenter  = false;
    /**
     * Absolute-mode references. The kind each one stands for is fixed by setAbsoluteAttributes,
     * not by its name: leftRef holds TO_RIGHT_OF, rightRef holds TO_LEFT_OF, and widthRef,
     * heightRef and sizeRef hold ALIGN_LEFT, ALIGN_RIGHT and ALIGN_HORIZONTAL_CENTER.
     */
    public int leftRef  = -1;
    public int rightRef = -1;
    /**
     * Although it sits among the absolute fields, marginRef holds the BELOW reference of relative
     * mode.
     */
    public int marginRef = -1;

    /**
     * anchorRef holds the relative-mode ABOVE reference.
     */
    public int  anchorRef  = -1;
    public int  sizeRef    = -1;
    public String offsetValue = "0";

    /**
     * Relative-mode flags for kinds that refer to the container rather than a sibling:
     * ALIGN_PARENT_TOP sets isParentRef, ALIGN_PARENT_BOTTOM sets isPrevRef and CENTER_VERTICAL
     * sets isSelfRef.
     */
    public boolean isParentRef = false;
    public boolean isPrevRef   = false;
    public boolean isSelfRef   = false;

    /**
     * topRef, bottomRef and baseRef are the relative-mode references for ALIGN_TOP, ALIGN_BOTTOM
     * and ALIGN_VERTICAL_CENTER.
     */
    public int topRef    = -1;
    public int bottomRef = -1;
    public int widthRef  = -1;
    public int heightRef = -1;
    public int baseRef   = -1;

    /**
     * Relative-mode distance as an unparsed dimension string; getMarginSize converts it on each
     * call.
     */
    public String marginValue = "0";

    public ConstraintBinding(ItemBase ownerItem, boolean relative)
    {
        owner            = ownerItem;
        relativeMode     = relative;
    }

    private void setRelativeAttributes(String kind, int objectId, String margin, int percent, String property)
    {
        // A null margin makes the whole call a no-op, leaving the previous constraint intact.
        if (margin != null)
        { // a margin string must be provided
            // common fields
            objectRef        = objectId;
            percentValue     = percent;
            objectProperty   = property;

            // reset all kinds
            isAuto = isEmpty = false;
            // Only the relative and shared fields are cleared; the absolute fields keep their
            // values.
            pageRef = anchorRef = marginRef = topRef = bottomRef = baseRef = -1;
            isParentRef = isPrevRef = isSelfRef = false;

            // A kind matching none of these leaves everything cleared, and writeToXml then writes
            // it as CUSTOM. Kinds that need an object store objectId, so such a kind set through
            // setRelative, which passes -1, is also written as CUSTOM.
            if(kind.compareTo(ItemBase.ALIGN_PARENT_TOP) == 0) {
                isParentRef = true;
            } else if(kind.compareTo(ItemBase.ALIGN_PARENT_BOTTOM) == 0) {
                isPrevRef   = true;
            } else if(kind.compareTo(ItemBase.CENTER_VERTICAL) == 0) {
                isSelfRef   = true;
            } else if(kind.compareTo(ItemBase.ABOVE) == 0) {
                anchorRef   = objectId;
            } else if(kind.compareTo(ItemBase.BELOW) == 0) {
                marginRef   = objectId;
            } else if(kind.compareTo(ItemBase.ALIGN_TOP) == 0)   {
                topRef      = objectId;
            } else if(kind.compareTo(ItemBase.ALIGN_BOTTOM) == 0)   {
                bottomRef   = objectId;
            } else if(kind.compareTo(ItemBase.ALIGN_VERTICAL_CENTER) == 0)   {
                baseRef     = objectId;
            } else if(kind.compareTo(ItemBase.CUSTOM) == 0)      {
                isAuto      = true;
            } else if(kind.compareTo(ItemBase.WRAP_CONTENT) == 0)      {
                isEmpty     = true;
            } else if(kind.compareTo(ItemBase.PERCENT) == 0)      {
                pageRef     = objectId;
            }

            marginValue = margin;
        }
    }

    public final int getMarginSize() {
        // Depends on DynamicActivity.instance being set, since the conversion is done there.
        return DynamicActivity.instance.parseDimension(marginValue);
    }

    public final void setRelative(String type, String margin, String property) {
        // Passes no object id (-1) and a percent of 0, so it suits kinds that refer to no sibling.
        setRelativeAttributes(type, -1, margin, 0, property);
    }

    private void setAbsoluteAttributes(String kind, int objectId, String margin, int percent, String property)
    {
        if (margin != null)
        { // a margin string must be provided
            objectRef   = objectId;
            percentValue= percent;
            objectProperty = property;

            isAuto=isEmpty=false;
            // Mirror of the relative setter: only the absolute and shared fields are reset, and
            // relative fields keep their values.
            pageRef=leftRef=rightRef=widthRef=heightRef=sizeRef=-1;
            isStart=isEnd=isCenter=false;

            if(kind.compareTo(ItemBase.ALIGN_PARENT_LEFT) == 0)
                isStart = true;
            else if(kind.compareTo(ItemBase.ALIGN_PARENT_RIGHT) == 0)
                isEnd = true;
            else if(kind.compareTo(ItemBase.CENTER_HORIZONTAL) == 0)
                isCenter = true;
            else if(kind.compareTo(ItemBase.TO_RIGHT_OF) == 0)
            { leftRef = objectId; }
            else if(kind.compareTo(ItemBase.TO_LEFT_OF) == 0)
            { rightRef = objectId; }
            else if(kind.compareTo(ItemBase.ALIGN_LEFT) == 0)
            { widthRef = objectId; }
            else if(kind.compareTo(ItemBase.ALIGN_RIGHT) == 0)
            { heightRef = objectId; }
            else if(kind.compareTo(ItemBase.ALIGN_HORIZONTAL_CENTER) == 0)
            { sizeRef = objectId; }
            else if(kind.compareTo(ItemBase.CUSTOM) == 0)
                isAuto = true;
            else if(kind.compareTo(ItemBase.WRAP_CONTENT) == 0)
                isEmpty = true;
            else if(kind.compareTo(ItemBase.PERCENT) == 0)
            { pageRef = objectId; }

            // In this mode the margin argument is kept as offsetValue, and marginValue is left
            // unchanged.
            offsetValue = margin;
        }
    }

    public final int getOffsetSize() {
        return DynamicActivity.instance.parseDimension(offsetValue);
    }

    public final void setAbsolute(String type, String offset, String property) {
        setAbsoluteAttributes(type, -1, offset, 0, property);
    }

    public final void writeToXml(Element xmlNode)
    {
        if (relativeMode) // relative mode
        {
            String typeString;
            // The order of checks sets the priority: isEmpty wins over any flag or reference, and
            // CUSTOM is the fallback. Each kind maps back to the same constant the setter tested,
            // so a binding written here and read back with readFromXml keeps its kind.
            if(isEmpty)          typeString = ItemBase.WRAP_CONTENT;
            else if(isParentRef)  typeString = ItemBase.ALIGN_PARENT_TOP;
            else if(isPrevRef)    typeString = ItemBase.ALIGN_PARENT_BOTTOM;
            else if(isSelfRef)    typeString = ItemBase.CENTER_VERTICAL;
            else if(anchorRef != -1)  typeString = ItemBase.ABOVE;
            else if(marginRef != -1)  typeString = ItemBase.BELOW;
            else if(topRef != -1)   typeString = ItemBase.ALIGN_TOP;
            else if(bottomRef != -1) typeString = ItemBase.ALIGN_BOTTOM;
            else if(baseRef != -1)  typeString = ItemBase.ALIGN_VERTICAL_CENTER;
            else if(pageRef != -1)  typeString = ItemBase.PERCENT;
            else                   typeString = ItemBase.CUSTOM;
            xmlNode.setAttribute("Type", typeString);

            // look up the reference object
            ItemBase childObject = null;
            // Parent-flag kinds resolve to the parent of parentItem, while reference kinds search
            // parentItem's children by id. Without a parentItem nothing is looked up, and -1 is
            // written.
            if(owner.parentItem != null) {
                if(isParentRef)
                    childObject = owner.parentItem.parent;
                else if(isPrevRef)
                    childObject = owner.parentItem.parent;
                else if(isSelfRef)
                    childObject = owner.parentItem.parent;
                else if(anchorRef != -1)
                    childObject = owner.parentItem.findChildById(anchorRef);
                else if(marginRef != -1)
                    childObject = owner.parentItem.findChildById(marginRef);
                else if(topRef != -1)
                    childObject = owner.parentItem.findChildById(topRef);
                else if(bottomRef != -1)
                    childObject = owner.parentItem.findChildById(bottomRef);
                else if(baseRef != -1)
                    childObject = owner.parentItem.findChildById(baseRef);
                else if(pageRef != -1)
                    childObject = owner.parentItem.findChildById(pageRef);
            }

            // ObjectId is the id of the item found, not the stored ref; if findChildById returns null,
            // -1 is written.
            if(childObject != null) {
                xmlNode.setAttribute("ObjectId", "" + childObject.id);
            } else {
                xmlNode.setAttribute("ObjectId", "-1");
            }
            xmlNode.setAttribute("Margin", "" + marginValue);
        }
        else // absolute mode
        {
            String typeString;
            // Same priority scheme as relative mode, applied to the absolute flags and references.
            if(isEmpty)         typeString = ItemBase.WRAP_CONTENT;
            else if(isStart)     typeString = ItemBase.ALIGN_PARENT_LEFT;
            else if(isEnd)       typeString = ItemBase.ALIGN_PARENT_RIGHT;
            else if(isCenter)    typeString = ItemBase.CENTER_HORIZONTAL;
            else if(leftRef != -1) typeString = ItemBase.TO_RIGHT_OF;
            else if(rightRef != -1)   typeString = ItemBase.TO_LEFT_OF;
            else if(widthRef != -1)  typeString = ItemBase.ALIGN_LEFT;
            else if(heightRef != -1)  typeString = ItemBase.ALIGN_RIGHT;
            else if(sizeRef != -1)  typeString = ItemBase.ALIGN_HORIZONTAL_CENTER;
            else if(pageRef != -1)  typeString = ItemBase.PERCENT;
            else                   typeString = ItemBase.CUSTOM;
            xmlNode.setAttribute("Type", typeString); // set attribute for type name

            // look up the reference object
            ItemBase childObject = null;
            if(owner.parentItem != null) {
                if(isStart)          childObject = owner.parentItem.parent;
                else if(isEnd)       childObject = owner.parentItem.parent;
                else if(isCenter)    childObject = owner.parentItem.parent;
                else if(leftRef != -1)  childObject = owner.parentItem.findChildById(leftRef);
                else if(rightRef != -1)childObject = owner.parentItem.findChildById(rightRef);
                else if(widthRef != -1) childObject = owner.parentItem.findChildById(widthRef);
                else if(heightRef != -1)childObject = owner.parentItem.findChildById(heightRef);
                else if(sizeRef != -1)  childObject = owner.parentItem.findChildById(sizeRef);
                else if(pageRef != -1)  childObject = owner.parentItem.findChildById(pageRef);
            }

            if(childObject != null) {
                xmlNode.setAttribute("ObjectId", "" + childObject.id);
            } else {
                xmlNode.setAttribute("ObjectId", "-1");
            }
            xmlNode.setAttribute("Margin", "" + offsetValue); // set attribute for offset value
        }

        // Both modes end with the shared modifier and property, so readFromXml can find them in
        // either mode.
        xmlNode.setAttribute("PercentValue", "" + percentValue); // set attribute for modifier value
        xmlNode.setAttribute("ObjectProperty", "" + objectProperty); // add 'ObjectProperty' attrib
    }

    public final void readFromXml(Node xmlNode)
    {
        NamedNodeMap attr = xmlNode.getAttributes();                          // a map of element attributes
        // read attribute type
        String kind = attr.getNamedItem("Type").getNodeValue();               // constraint type name
        int    objectId    = -1;                                              // the reference object id
        String objectMargin= "0";                                             // the margin value
        String objectProp  = "";                                              // to store the property name

        // The raw id from XML is translated through CounterStore lookup for KIND_2 before use;
        // with no ObjectId attribute it stays -1.
        if(attr.getNamedItem("ObjectId") != null)
        { // lookup the reference object id
            int refd = Integer.parseInt(attr.getNamedItem("ObjectId").getNodeValue());
            objectId = CounterStore.getInstance().lookup(CounterStore.KIND_2, refd);
        }

        if(attr.getNamedItem("ObjectProperty") != null) { // read object property, if present. 'ObjectProperty'
            objectProp = attr.getNamedItem("ObjectProperty").getNodeValue();
        }

        if(attr.getNamedItem("PercentValue") != null) { // 'PercentValue'
            // This assigns the field directly, and the same value is then passed to the setter.
            // When the attribute is absent, the current field value is carried over rather than 0.
            percentValue = Integer.parseInt(attr.getNamedItem("PercentValue").getNodeValue());
        }

        if(attr.getNamedItem("Margin") != null) { // read Margin
            objectMargin = attr.getNamedItem("Margin").getNodeValue(); // read Margin
        }

        // Type is the one required attribute; every other attribute has a default. The mode chosen
        // at construction picks the setter.
        if (relativeMode) {
            setRelativeAttributes(kind, objectId, objectMargin, percentValue, objectProp);
        } else {
            setAbsoluteAttributes(kind, objectId, objectMargin, percentValue, objectProp);
        }
    }

    public final void remapObjectIds()
    {
        // Each set reference is replaced by the CounterStore KIND_2 lookup of its current value,
        // and -1 is skipped so that unset stays unset. Calling this twice applies the lookup
        // twice.
        CounterStore ctrgen = CounterStore.getInstance();
        if(leftRef != -1)   leftRef   = ctrgen.lookup(CounterStore.KIND_2, leftRef);
        if(rightRef != -1)  rightRef  = ctrgen.lookup(CounterStore.KIND_2, rightRef);
        if(widthRef != -1)  widthRef  = ctrgen.lookup(CounterStore.KIND_2, widthRef);
        if(heightRef != -1) heightRef = ctrgen.lookup(CounterStore.KIND_2, heightRef);
        if(sizeRef != -1)   sizeRef   = ctrgen.lookup(CounterStore.KIND_2, sizeRef);
        if(marginRef != -1) marginRef = ctrgen.lookup(CounterStore.KIND_2, marginRef);
        if(anchorRef != -1) anchorRef = ctrgen.lookup(CounterStore.KIND_2, anchorRef);
        if(topRef != -1)    topRef = ctrgen.lookup(CounterStore.KIND_2, topRef);
        if(bottomRef != -1) bottomRef = ctrgen.lookup(CounterStore.KIND_2, bottomRef);
        if(baseRef != -1)   baseRef = ctrgen.lookup(CounterStore.KIND_2, baseRef);

        if(pageRef != -1) pageRef = ctrgen.lookup(CounterStore.KIND_2, pageRef);
    }
}
