/*
 * Moves and shrinks a circular avatar in step with a Toolbar inside a CoordinatorLayout.
 * layoutDependsOn makes any Toolbar a dependency, so each toolbar move triggers
 * onDependentViewChanged. That method first caches the starting geometry through
 * updateLayoutValues, then expresses the toolbar's current Y as a fraction of its starting Y.
 * Below collapseRatio the avatar slides toward the content inset and shrinks; otherwise it keeps
 * full size and only moves vertically.
 */
package com.Caltavia.Family.UtilClass;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;

import com.Caltavia.Family.R;
import com.Caltavia.Family.UtilClass.CustomImageview.CircleImageView;

public class AvatarImageBehavior extends CoordinatorLayout.Behavior<CircleImageView> {
    /**
     * In these cached geometry fields, 0 means not yet captured, so a value that really is 0 is
     * re-read on each change.
     */
    private float collapseRatio;
    private int avatarHeight;
    private int avatarEndOffset;
    private int centerX;
    private int toolbarY;
    private int toolbarHalfHeight;
    private float initialToolbarY;
    private Context context;

    private float xOffset ;
    private float yOffset ;
    private float minSize ;
    private float maxSize ;
    private float shrinkSize ;
    private float imageWidth ;
    private float spacing ;

    /**
     * CoordinatorLayout creates behaviors declared in layout XML through this two-argument
     * constructor.
     */
    public AvatarImageBehavior(Context context, AttributeSet attrs) {
        super();
        this.context = context;

        if (attrs != null) {
            // A missing attribute yields 0.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AvatarImageBehavior);
            xOffset = a.getDimension(R.styleable.AvatarImageBehavior_avatarXOffset, 0f);
            yOffset = a.getDimension(R.styleable.AvatarImageBehavior_avatarYOffset, 0f);
            minSize = a.getDimension(R.styleable.AvatarImageBehavior_avatarMinSize, 0f);
            maxSize= a.getDimension(R.styleable.AvatarImageBehavior_avatarMaxSize, 0f);
            shrinkSize = a.getDimension(R.styleable.AvatarImageBehavior_avatarShrinkSize, 0f);
            a.recycle();
        }

        init();
        spacing = context.getResources().getDimension(R.dimen.spacing_normal);
    }

    private void init(){
        loadImageWidth();
    }

    // Captures the initial toolbar and avatar geometry once, on first layout.
    private void updateLayoutValues(CircleImageView child, View dependency) {
        // The guards matter because the behavior moves and resizes the child itself; re-reading
        // its position or size later would feed that output back in.
        if (toolbarY == 0) {
            toolbarY = (int) dependency.getY();
        }
        if (toolbarHalfHeight == 0) {
            toolbarHalfHeight = dependency.getHeight() /2;
        }

        if(avatarHeight == 0){
            avatarHeight = child.getHeight();
        }

        if(centerX == 0){
            centerX = (int)(child.getX() + child.getWidth()/2);
        }

        if(avatarEndOffset == 0){
            // The inset plus half the shrunk size puts the collapsed avatar's left edge on the
            // toolbar content inset.
            avatarEndOffset = context.getResources().getDimensionPixelOffset(R.dimen.abc_action_bar_content_inset_material) + (int)shrinkSize/2;
        }

        if(initialToolbarY == 0){
            initialToolbarY = dependency.getY();
        }

        if(collapseRatio == 0){
            // For example, height 120, shrinkSize 40, toolbarY 200 and toolbarHalfHeight 28 give
            // 80 / (2 × 172) ≈ 0.233.
            collapseRatio = (child.getHeight() - shrinkSize)/(2.0F * (toolbarY - toolbarHalfHeight));
        }
    }

    private void loadImageWidth(){
        imageWidth = context.getResources().getDimension(R.dimen.image_width);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, CircleImageView child, View dependency) {
        return dependency instanceof Toolbar;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, CircleImageView child, View dependency) {

        updateLayoutValues(child, dependency);

        final int maxScrollDistance = (int) initialToolbarY;
        // The ratio is 1 while the toolbar sits at its starting Y and falls toward 0 as it scrolls
        // up.
        float ratio = dependency.getY() / maxScrollDistance;


        if (ratio < collapseRatio) {
            // ratioX runs from 0 at the threshold to 1 at ratio 0; with collapseRatio 0.233 and
            // ratio 0.1 it is about 0.57.
            float ratioX = (collapseRatio - ratio)/collapseRatio;
            // At ratioX 1 the avatar centers on avatarEndOffset; height is used as width because
            // the image is circular.
            float newX = ratioX * (centerX - avatarEndOffset) + child.getHeight()/2;

            float ratioY = 1 - ratio;
            float newY = ratioY * (toolbarY - toolbarHalfHeight) + child.getHeight() / 2;

            child.setX(centerX - newX);
            child.setY(toolbarY - newY);

            float sX = ratioX * (avatarHeight - shrinkSize);
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
            // Continuing the example with avatarHeight 120: sX ≈ 0.57 × 80 = 45.7, so the size
            // becomes 74, and at ratio 0 it reaches 40.
            lp.width = (int)(avatarHeight - sX);
            lp.height = (int)(avatarHeight - sX);
            child.setLayoutParams(lp);

        } else {
            float ratioY = 1 - ratio;
            float newY = ratioY * (toolbarY - toolbarHalfHeight) + avatarHeight / 2;
            child.setX(centerX - child.getWidth()/2);
            child.setY(toolbarY - newY);
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
            // Resetting to full size undoes any shrink left over from the collapse range.
            lp.width = avatarHeight;
            lp.height = avatarHeight;
            child.setLayoutParams(lp);
        }

        // Returning true tells CoordinatorLayout the child's size or position changed.
        return true;
    }
}
