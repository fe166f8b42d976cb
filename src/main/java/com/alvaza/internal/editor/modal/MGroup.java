/*
 * Group media that keeps ordered VisualM children in two mirrored structures: the children list
 * for order and childrenById for lookup by object id. The adding and removing methods here go
 * through addChildAt, removeChild or clearChildren, which keep both structures and each child's
 * group back-reference in step. relayoutChildren places children on the timeline, sets the group
 * duration, and publishes child handles into array option 7 and removed children's handles into
 * option 8. removedChildren accumulates until setEventFlagRecursive clears it. Events 4 and 5
 * report additions and removals, and layout state is kept as bits in the flag word. Parcelling
 * appends a Bundle of children and aspectRatio after the base fields.
 */
package com.alvaza.internal.editor.modal;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.utils.ParcelWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Holds several visual media objects together as one group.
 */
public class MGroup extends VisualM {

    public ArrayList<VisualM> children = new ArrayList<>();
    /**
     * Keyed by object id; addChildAt refuses a child whose id is already present.
     */
    public SparseArray<VisualM> childrenById = new SparseArray<>();
    /**
     * Published into option 8 on each relayout and cleared by setEventFlagRecursive, so removals
     * are reported once.
     */
    public ArrayList<VisualM> removedChildren = new ArrayList<>();
    /**
     * 0 means unset; getDisAspectRatio uses this value only when it is positive.
     */
    public float aspectRatio = 0f;
    public boolean hasCustomRegion;
    public List<KeyFrame> keyFrames;
    /**
     *  Create and load MGroup class
     *
     */
    public MGroup(List<VisualM> children) {
        // Only the last child is added with laidout=true, so relayout runs once for the whole
        // list. Because mListenChange is false, each child's event queue is reset rather than
        // reported.
        initChildren(children);
    }
    /**
     *  Create and load MGroup class
     *
     */
    public MGroup(VisualM... children) {
        List<VisualM> list = new ArrayList<>(children.length);
        Collections.addAll(list, children);
        initChildren(list);
        // Unlike the list constructor, this one also zeroes the stored height.
        setHeight(0);
    }
    public MGroup(MGroup media) {
        super(media);
        // Each child is copied through copy() and appended without relayout or events. The single
        // relayout afterwards places the copies and publishes their handles.
        for(int i=0;i<media.children.size();i++)
            addChildAt((VisualM) media.children.get(i).copy(), children.size(), false, false);
        relayoutChildren();
        aspectRatio = media.aspectRatio;
        hasCustomRegion = media.hasCustomRegion;
        // setKeyFrames copies the list into this group's own list, so the two groups do not share
        // it.
        if( media.keyFrames != null )
            setKeyFrames( media.keyFrames );
    }
    /**
     * A child is placed sequentially when it is already laidOut or both its timeline start and end
     * are <= 0: it gets [duration, duration+clipLength) and advances duration. Otherwise its
     * explicit end extends duration. For example, unplaced A (1000) and B (500) get 0-1000 and
     * 1000-1500. A child C fixed at 200-3000 then raises duration to 3000.
     */
    private void relayoutChildren(){
        // Clears the array first so option 7 lists handles in the current child order.
        native_removeArrayData(7);
        int duration = 0;
        for(VisualM media: children){
            if( media.laidOut || media.getTimelineStart()<=0 && media.getTimelineEnd()<=0){
                media.setTimelineRange(duration, duration + media.getClipLength() );
                media.laidOut = true;
                duration += media.getClipLength();
            }else{
                duration = Math.max(duration, media.getTimelineEnd());
                // A child with a positive start but no end adds start + clipLength to the running
                // duration.
                if( media.getTimelineEnd() <= 0)
                    duration += media.getTimelineStart() + media.getClipLength();
            }
            native_setArrayData(7, -1, media.m_lNativeHandle);
        }
        setDuration(duration);
        // Rebuilt from scratch, so option 8 always mirrors the current removedChildren list.
        native_removeArrayData(8);
        for (M media : removedChildren) {
            native_setArrayData(8, -1, media.m_lNativeHandle);
        }
    }
    @Override
    public void setBounds(Rect clip, Rect bound) {
        super.setBounds(clip, bound);
        // Any setBounds call, even with null arguments, stops prepare from replacing the region
        // with the full frame.
        hasCustomRegion = true;
    }
    @Override
    public void setBounds(RectF clip, RectF bound) {
        super.setBounds(clip, bound);
        hasCustomRegion = true;

    }
    /**
     * Copies this group together with copies of its children.
     *
     */
    @Override
    public M copy() {
        return new MGroup(this);
    }

    public void clearLayoutCache(){
        // The boolean result of reset(2) is discarded.
        reset(2);
    }
    private void initChildren( List<VisualM> children ){
        if( children != null )
            for(int i = 0; i< children.size(); i++){
                VisualM child = children.get(i);
                addChildAt(child, this.children.size(), i == children.size() -1, false);
                // A nested group that needs layout propagates that flag to this group.
                if( child instanceof MGroup && ((MGroup) child).isNeedsLayout() )
                    setNeedsLayout( true );
            }
        setSizeDirty( true );
        super.invalidate( true , false);

    }
    public int getChildCount() {
        return children.size();
    }

    private synchronized void clearChildren(boolean notify )
    {
        for (VisualM media : children) {
            media.setGroup(null);
        }
        for (int i = 0; i < childrenById.size(); ++i) {
            VisualM media = childrenById.valueAt(i);
            removedChildren.add(media);
            media.setGroup(null);
        }
        if(notify)
            eventQueue.add(5L);

        children.clear();
        childrenById.clear();
        setDuration(0);
        native_removeArrayData(7);
    }


    /**
     * @param media
     * @return if success
     */

    private synchronized boolean addChildAt(VisualM media, int idx, boolean laidout, boolean mListenChange) {

        // Rejects null, an id already present, a child that already belongs to a group (including
        // this one), and the group itself.
        if (media == null
                || childrenById.get(media.getObjectId()) != null
                || media.getGroup() != null || media == this) {
            return false;
        }

        // While this group needs layout, an added nested group is marked children-dirty.
        if(isNeedsLayout() && media instanceof MGroup){
            ((MGroup) media).setChildrenDirty( true );
        }
        // The index is clamped to [0, size], so a negative index inserts at the front and a
        // too-large one appends.
        idx = Math.max(0, idx);
        // do a safe check
        idx = Math.min(idx, children.size());
        children.add(idx, media);
        childrenById.put(media.getObjectId(), media);
        media.setGroup(this);
        // When laidout is false, the caller must trigger relayoutChildren later, as initChildren
        // does for its last child.
        if( laidout )
            relayoutChildren();
        // A listened-to child first stores its own pending events, then this group queues event 4
        // with the child's id. Otherwise the child's queue is dropped.
        if (mListenChange) {
            media.setEventFlag(false);
            eventQueue.add(4L, media.getObjectId());
        }else {
            media.resetEventQueue();
        }
        return true;
    }

    public void setChildrenDirty(boolean dirty) {
        if (dirty) {
            setFlags(8192L);
        }else{
            clearFlags(8192L);
        }
    }
    public void setNeedsLayout(boolean dirty)
    {
        if (dirty) {
            setFlags(1024L);
        } else {
            clearFlags(1024L);
        }

    }
    public boolean isNeedsLayout(){
        return hasFlags( 1024L );
    }

    public void setDefaultFlag(boolean enabled) {
        if (enabled) {
            setFlags(4096L);
        } else {
            clearFlags(4096L);
        }
    }

    public MGroup setSizeDirty(boolean dirty) {
        if (dirty) {
            setFlags(8L);
        } else {
            clearFlags(8L);
        }
        return this;
    }

    public static final Parcelable.Creator<MGroup> CREATOR = new Parcelable.Creator<MGroup>()
    {
        @Override
        public MGroup createFromParcel(Parcel in) {
            return new MGroup(in);
        }
        @Override
        public MGroup[] newArray(int size) {
            return new MGroup[size];
        }
    };

    private MGroup(Parcel pc){
        readFromParcel( pc );
    }
    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel( source );
        // The class loader lets the Bundle instantiate VisualM subclasses.
        Bundle bundle = new Bundle(MGroup.class.getClassLoader());
        bundle.readFromParcel( source );
        List<VisualM> child = bundle.getParcelableArrayList( "child" );
        // Existing children are dropped without an event and moved to removedChildren.
        clearChildren( false );
        if( child!= null )
            for(int i=0;i<child.size();i++)
                addChild( child.get( i ), i == child.size() - 1);
        bundle.clear();
        aspectRatio = source.readFloat();
    }

    public boolean addChild(VisualM media) {
        return addChild(media, true);
    }

    /**
     * Inserts media at the position of refChild, or at the end if refChild is not a child.
     *
     */
    public boolean addChild(VisualM media, VisualM refChild) {
        return addChild(media, refChild, true ) ;
    }
    public boolean addChild(VisualM media, VisualM refChild, boolean relayout) {
        // Appends by default. If refChild is a current child (matched by id), the new media takes
        // its index and refChild shifts after it.
        int idx = children.size();
        if( refChild != null ){
            VisualM refVe = childrenById.get(refChild.getObjectId());
            if( refVe != null ){
                int imageJniIdx = children.indexOf(refVe);
                if( imageJniIdx >= 0 )
                    idx = imageJniIdx;
            }
        }
        // Always passes mListenChange=true, so a successful add queues event 4.
        return addChildAt(media, idx , relayout, true );
    }
    public boolean addChild(VisualM media, boolean relayout) {
        return addChild(media, null, relayout);
    }

    /**
     * remove one child from media. if not been add before, return false. else
     * return true.
     *
     * @param child media will be removed.
     *
     */
    public synchronized boolean removeChild(VisualM child ) {
        if (child != null) {
            // Lookup is by object id, so passing a different object with the same id removes the
            // stored child.
            VisualM media = childrenById.get(child.getObjectId());
            if (media != null) {
                childrenById.remove(child.getObjectId());
                children.remove(media);
                removedChildren.add(media);
                // The child's pending events are dropped before detaching it. The relayout that
                // follows also republishes option 8 with this child included.
                media.eventQueue.clear( );
                media.setGroup( null );
                relayoutChildren();
                eventQueue.add(5L, child.getObjectId());
                return true;
            }
        }
        return false;
    }
    /**
     * Finds a child by its object id.
     *
     * @param name object id to be found.
     * @param deep flag indicated whether find object deep in child tree.
     *
     */
    public VisualM findChildInGroups(int name, boolean deep) {
        // Direct children are checked through the map first. A deep search then descends nested
        // groups in list order and returns the first match. Without deep, a miss returns null.
        VisualM obj = childrenById.get(name);

        if( obj == null && deep ){
            for(VisualM media:children){
                if( media instanceof MGroup ){
                    obj = ((MGroup)media).findChildInGroups( name, deep);
                    if( obj != null )
                        return obj;
                }
            }
            return null;
        }
        return obj;
    }

    /**
     * Finds a child in this MGroup object or its nested groups by object id.
     *
     * @param reserved object id to be found
     */
    public VisualM findChild(int reserved) {
        // Walks the list depth-first, checking each child's id before descending into it, and does
        // not use childrenById.
        for(VisualM media:children){
            if( media.getObjectId() == reserved )
                return media;
            else if( media instanceof MGroup ) {
                VisualM found = ((MGroup)media).findChild( reserved );
                if( found != null )
                    return found;
            }

        }
        return null;
    }
    @Override
    public int getType() {
        return 4;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        Bundle bundle = new Bundle();
        // Each child parcels itself through the Bundle.
        bundle.putParcelableArrayList( "child", children );

        bundle.writeToParcel( dest, flags );
        bundle.clear();
        dest.writeFloat(aspectRatio);    }
    /**
     * recursive set media event queue.
     *
     */
    public synchronized MGroup setEventFlagRecursive(boolean mListenChange) {
        // Each child stores its own events with reset=false; a nested group's override recurses
        // the same way. Then this group's events are stored, and the removed list and option 8 are
        // cleared.
        for(VisualM media:children){
            media.setEventFlag(false );
        }
        super.setEventFlag(mListenChange);
        native_removeArrayData(8);
        removedChildren.clear();
        return this;
    }

    @Override
    public M setEventFlag(boolean recursive) {
        // The argument becomes this group's own reset flag; children always use false.
        return setEventFlagRecursive(recursive);
    }

    public VisualM getChild(int idx ) {
        if (idx < 0 || idx >= getChildCount() ) {
            throw new IndexOutOfBoundsException("Invalid child index " + idx
                    + ", size is " + getChildCount());
        }

        return children.get(idx);
    }


    public void clear()
    {
        clearChildren( true );
    }
    /**
     * @return display aspect ratio of this group
     *
     */
    @Override
    public float getDisAspectRatio(float saw) {

        float aspectRatio = super.getDisAspectRatio( saw );
        // The superclass ratio wins when it is non-zero and not NaN; Float.compare returns 0
        // against NaN only for NaN.
        if( aspectRatio != 0f && Float.compare( aspectRatio, Float.NaN) != 0 )
            return  aspectRatio;

        // With exactly one child, that child's ratio is used. Otherwise a positive explicit
        // aspectRatio is used, and failing that a ratio computed over all children.
        if( children.size() == 1 ){
            return children.get(0).getDisAspectRatio(saw);}
        if (this.aspectRatio > 0)
            return this.aspectRatio;

        return EnhanceVideoEditor.computeAspectRatio( new ArrayList<M>(children), saw , 640, new EnhanceVideoEditor.OutputSize(), false, false );
    }

    /**
     * set a media aspectRatio
     * @param aspectRatio exampale 0.56 as to 9:16
     *
     */
    public void setAspectRatio(float aspectRatio){
        this.aspectRatio = aspectRatio;
    }

    @Override
    public boolean setTimelineRange(int begin, int end) {
        // Relayout recomputes the children and the group duration before the group's own range is
        // stored. The children's placement does not depend on begin or end.
        relayoutChildren();
        return super.setTimelineRange(begin, end);
    }

    @Override
    public void resetEventQueue() {
        super.resetEventQueue( );
        // Clears this group's queue and, through their overrides, the queues of nested groups.
        for(VisualM media:children)
            media.resetEventQueue();
    }

    @Override
    public void prepare(int width, int height, EnhanceVideoEditor editor) {
        // Children are prepared first. The group takes the given size only when its base width or
        // height is 0, and its region becomes the full frame unless a custom region was set.
        for(VisualM media:children){
            media.prepare(width, height, editor);}
        if( getBaseWidth() == 0 || getBaseHeight() == 0 ){
            setWidth(width);
            setHeight(height);
        }
        if( !hasCustomRegion )
            setRegion( new Rect( 0, 0, width, height ));
        super.prepare( width, height, editor );
    }

    @Override
    public void release() {
        // Children are detached and moved to removedChildren, not released; each keeps its own
        // store entry.
        clearChildren( false );
        super.release();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    @Override
    public String toString()
    {

        return String.format(Locale.getDefault(),
                "%s," +
                        "gray apng path:%s," +
                        "childCount(%d)",
                super.toString(),
                getGrayApngPath(),
                getChildCount());
    }

    public MGroup setKeyFrames( List<KeyFrame> keyFrames ) {
        // The incoming frames replace the group's list. A non-empty list is serialized as a count
        // followed by each frame into option 65542; an empty or null list stores null there. Event
        // 1 is queued either way.
        if( this.keyFrames == null )
            this.keyFrames = new ArrayList<KeyFrame>();
        else
            this.keyFrames.clear();
        if( keyFrames != null )
            this.keyFrames.addAll( keyFrames);

        if( this.keyFrames.size() > 0 ){
            ParcelWrapper warp = ParcelWrapper.obtain();
            warp.writeInt( this.keyFrames.size() );
            for(int i = 0; i< this.keyFrames.size(); i++ ){
                this.keyFrames.get(i).writeTo( warp );
            }
            native_setData(65542, warp.marshall());
            // The wrapper is recycled only after marshall has produced the bytes.
            warp.recycle();
        }else
            native_setData(65542, null);
        eventQueue.add( 1L );
        return this;
    }

    /**
     * These flags and angle live only on the Java object; none of them is written to the store or
     * the parcel.
     */
    private int angle;

    public void setAngle(int angle) {
        this.angle = angle;
    }

    private boolean applied;

    public void setApplied(boolean applied) {
        this.applied = applied;
    }

    private boolean blendEnabled;

    public void setBlendEnabled(boolean blendEnabled) {
        this.blendEnabled = blendEnabled;
    }

    private boolean changedValue;

    public void setChanged(boolean changedValue) {
        this.changedValue = changedValue;
    }

    private boolean dirtyValue;

    public void setDirty(boolean dirtyValue) {
        this.dirtyValue = dirtyValue;
    }

    private boolean groupFlag;

    public void setGroupFlag(boolean groupFlag) {
        this.groupFlag = groupFlag;
    }

    private boolean multiLine;

    public void setMultiLine(boolean multiLine) {
        this.multiLine = multiLine;
    }

    private boolean preparedValue;

    public void setPrepared(boolean preparedValue) {
        this.preparedValue = preparedValue;
    }

    private boolean primary;

    public void setPrimary(boolean primary) {
        this.primary = primary;
    }

    private boolean realTime;

    public void setRealTime(boolean realTime) {
        this.realTime = realTime;
    }

    private boolean singleLine;

    public void setSingleLine(boolean singleLine) {
        this.singleLine = singleLine;
    }

    private boolean topLevel;

    public void setTopLevel(boolean topLevel) {
        this.topLevel = topLevel;
    }

    private boolean sameSource;

    public void setSameSource(boolean sameSource) {
        this.sameSource = sameSource;
    }

    public void refresh() {
        refresh(true);
    }

    /** Marks the children changed; with relayout the group is laid out again too. */
    public void refresh(boolean relayout) {
        // The children-dirty flag is always set, while needs-layout is added only when relayout is
        // true. Event 1 is queued in both cases.
        setChildrenDirty(true);
        if (relayout) {
            setNeedsLayout(true);
        }
        eventQueue.add(1L);
    }

    public String getGrayApngPath() {
        return grayMaskPath;
    }
}
