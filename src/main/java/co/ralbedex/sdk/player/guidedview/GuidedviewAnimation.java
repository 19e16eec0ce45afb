package co.ralbedex.sdk.player.guidedview;

import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import co.ralbedex.sdk.player.ReaderActivity;

import java.util.ArrayList;

/**
 * SPIKE DEPRECATED
 *
 *<p>
 *     Represent an animation for applying to the current page, made of one {@link AnimationSet} that is build from two
 *     {@link GuidedviewStage}.
 *</p>
 */
@Deprecated
public class GuidedviewAnimation extends AnimationSet {

	// costants
	/**
	 * Indicator of for knowing when the current guidedviewStage index is meant to be the FIRST, before any guidedview animation can be performed.
	 */
	public static final int FIRST_STAGE = 0;

	/**
	 * Indicator of "no valid stage selected".
	 */
	public static final int NO_STAGE = -1;


	// private & static
	private static boolean shareInterpolator = false;
	// default
	private static final long DEFAULT_ANIMATION_DURATION_MILLISECS = 500l;
	

	// instance variables
	private ScaleAnimation scaleAnimation = null;
	private TranslateAnimation translateAnimation = null;


	/**
	 * Class that build the GuidedView animation to be added to the current page loaded, if it is the case.
	 */
	public static class Builder{

        /**
         * SPIKE DEPRECATED
         * <p>Get the GuidedView animation between two stages of the provided guidedviewStages.</p>
         *
         * <p>
         *      If <b>indexCurrentGuidedviewStage</b> is equals to GuidedviewAnimation.NO_STAGE (-1) on a LEFT swipe, the guidedview stage to be built
         *      from is just the default SCALE_1, TRANSL_0 that simulate the whole page, and the first guidedview stage is the one to animate to.
         * </p>
         *
         * <p>
         *     Otherwise the animation goes from the guidedviewStage at the position of <b>indexCurrentGuidedviewStage</b> to the next one
         *     (LEFT swipe) or to the previous one (RIGHT swipe).
         * </p>
         *
         * <p>
         *  So between the two GuidedviewStage, for each attribute extracted from XML, (scale_toX, scale_toY, translate_toXDelta, translate_toYDelta, duration)
         *  will be applied an animation based on the differences between current guidedview stage and the target one.
         * </p>
         *
         *
         * @param guidedviewStages              - the ordered stages of the guidedview of the current page
         * @param indexCurrentGuidedviewStage   - an index in range [0, ...] corresponding (referenced to) the one of guidedviewStages position, or GuidedviewAnimation.NO_STAGE
         * if there is no current animation of the guidedview to be applied to the current image
         * @param swipeDirection                - the direction of swiping, which decides whether the next or the previous stage is the target
         * @param onGuidedviewAnimationEndListener    - listener to notify when the current guidedview animation has been ended to perform, perform
         * here, so eventually it can be performed the next GuidedViewAnimation.
         * @return the GuidedViewAnimationSet built between the two stages.
         */
        public static GuidedviewAnimation getInstance(
				ArrayList<GuidedviewStage> guidedviewStages,
 				int indexCurrentGuidedviewStage,
				ReaderActivity.SwipeDirection swipeDirection,
				OnGuidedViewAnimationEndListener onGuidedviewAnimationEndListener){

			GuidedviewStage guidedviewStageFrom=null;
			GuidedviewStage guidedviewStageTo=null;
 			// Only the upper bound is checked here, so NO_STAGE (-1) passes because it is always
 			// below size.
 			if (indexCurrentGuidedviewStage>=guidedviewStages.size()){
				throw new IllegalStateException("The guidedviewStageIndex cannot be equals or greater than guidedviewStages.size()");
			}
			if (ReaderActivity.SwipeDirection.LEFT.equals(swipeDirection)){

                // NO_STAGE means no panel is shown yet. The animation runs from the whole-page
                // default to the first stage.
                if (indexCurrentGuidedviewStage == -1){
					guidedviewStageFrom = getDefaultFirstGuidedviewStage();
					guidedviewStageTo = guidedviewStages.get(0);
				} else if (indexCurrentGuidedviewStage>=0 && guidedviewStages.size()>indexCurrentGuidedviewStage) {
					guidedviewStageFrom= guidedviewStages.get(indexCurrentGuidedviewStage);
					// The target is the next stage. On the last stage this get throws
					// IndexOutOfBoundsException.
					guidedviewStageTo = guidedviewStages.get(indexCurrentGuidedviewStage + 1);
				}

				// building from corresponding indexCurrentGuidedviewStage
			} else if (ReaderActivity.SwipeDirection.RIGHT.equals(swipeDirection)){
				// RIGHT steps back one stage. Index 0 has no previous stage and is rejected below.
				if (indexCurrentGuidedviewStage>0){
					guidedviewStageFrom= guidedviewStages.get(indexCurrentGuidedviewStage);
					guidedviewStageTo = guidedviewStages.get(indexCurrentGuidedviewStage-1);

				} else if (indexCurrentGuidedviewStage == 0){
					throw new IllegalStateException("Cannot request a SwipeDirection.RIGHT guidedview animation for FIRST_STAGE ");
				}
			}

			// create the animation between two guidedviewStage
			GuidedviewAnimation guidedviewAnimation = new GuidedviewAnimation(guidedviewStageFrom, guidedviewStageTo, onGuidedviewAnimationEndListener);

			String swipeDirectionString = (swipeDirection!=null?swipeDirection.toString():"null");
			String guidedviewStageFromString = (guidedviewStageFrom!=null?guidedviewStageFrom.toString():"null");
			String guidedviewStageToString = (guidedviewStageTo!=null?guidedviewStageTo.toString():"null");
			Log.d(TAG, "DETECT swipeDirection="+swipeDirectionString+" and guidedviewStageIndex="+indexCurrentGuidedviewStage
					+" :: built >>guidedviewStageFrom="+ guidedviewStageFromString
							+" >>guidedviewStageTo="+ guidedviewStageToString );

			return guidedviewAnimation;

		}

		/**
		 * The default GuidedViewStage to be built from for the first stage.
		 * @return the default GuidedviewStage to be add for animating from the "whole page" to the guidedview.
		 */
		private static GuidedviewStage getDefaultFirstGuidedviewStage(){
			GuidedviewStage d_guidedviewStage = new GuidedviewStage();
			// Scale 1 with zero translation leaves the whole page as it is. No duration is set
			// here, so the target stage's duration decides the timing.
			d_guidedviewStage.setScale_toX(1.0f);
			d_guidedviewStage.setScale_toY(1.0f);
			d_guidedviewStage.setTranslate_toXDelta(0.0f);
			d_guidedviewStage.setTranslate_toYDelta(0.0f);
			return d_guidedviewStage;
		}
		/**
		 * The tag reads "GuidedviewAnimation.Builder".
		 */
		private static final String TAG = GuidedviewAnimation.class.getSimpleName()+"."+Builder.class.getSimpleName();
	}


	public interface OnGuidedViewAnimationEndListener {
		public void onAnimationEnd();
	}

	// avoid to make a public constructor for this object
	private GuidedviewAnimation(GuidedviewStage guidedviewStageFrom, GuidedviewStage guidedviewStageTo,
								final OnGuidedViewAnimationEndListener animationEndListener){
		// With false, the translate and scale animations each keep their own interpolator.
		super(shareInterpolator);

		// ANIMATION SET build & add 2 animation (translate & scale)
		translateAnimation = buildTranslateAnimation(guidedviewStageFrom, guidedviewStageTo);
		scaleAnimation = buildScaleAnimation(guidedviewStageFrom, guidedviewStageTo);

		addAnimation(translateAnimation);
		addAnimation(scaleAnimation);

		// SETTING ANIMATION DATA
		// animation maintains the state of the panel in the final transformation applied
		setFillEnabled(true);
		// The set keeps its final scale and translation after it ends, so the view stays on the
		// target panel instead of snapping back to the whole page.
		setFillAfter(true);

		// detect AnimationListener
		setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The listener is optional; with null, nothing is notified when the animation
				// ends.
				if (animationEndListener!=null){
					animationEndListener.onAnimationEnd();
				}
			}
		});

		//set animation duration
		if (guidedviewStageTo.getDuration()==null || guidedviewStageTo.getDuration()==0){
			setDuration(DEFAULT_ANIMATION_DURATION_MILLISECS);
		} else{
			// Stage durations are in milliseconds, as setDuration expects.
			setDuration(guidedviewStageTo.getDuration());
		}
	}



	private ScaleAnimation buildScaleAnimation(GuidedviewStage guidedviewStageFrom, GuidedviewStage guidedviewStageTo){
		// The (float) casts unbox the stage values, so a stage with no scale set makes this throw
		// NullPointerException. No pivot is given, so scaling is around the view's top-left
		// corner.
		ScaleAnimation scaleAnimation = new ScaleAnimation(
				(float)guidedviewStageFrom.getScale_toX(),
				(float)guidedviewStageTo.getScale_toX(),
				(float)guidedviewStageFrom.getScale_toY(),
				(float)guidedviewStageTo.getScale_toY());

		return scaleAnimation;
	}


	private TranslateAnimation buildTranslateAnimation(GuidedviewStage guidedviewStageFrom,
							   GuidedviewStage guidedviewStageTo){

		// These are absolute pixel deltas, fromX, toX, fromY, toY in that order. A missing
		// translate value throws NullPointerException when unboxed.
		TranslateAnimation translate = new TranslateAnimation(
				(float)guidedviewStageFrom.getTranslate_toXDelta(),
				(float)guidedviewStageTo.getTranslate_toXDelta(),
				(float)guidedviewStageFrom.getTranslate_toYDelta(),
				(float)guidedviewStageTo.getTranslate_toYDelta()
		);

		return translate;
	}




}
