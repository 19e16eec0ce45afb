package co.ralbedex.sdk.player.guidedview;

/**
 * SPIKE DEPRECATED
 * <p>A GuidedViewStage represent the positioning, scaling and speed for a GuidedView animation in order to show the reading a panel (having a certain aspect ratio)
 * inside a wider page. It should be linked to a specific 'page_id' attribute, to be applied to the correct animation.</p>
 *
 * */
@Deprecated
public class GuidedviewStage implements Comparable<GuidedviewStage> {

	/**
	 * All fields are boxed and stay null until set, so every getter can return null.
	 */
	private Float translate_toXDelta;
	private Float translate_toYDelta;
	private Float scale_toX;
	private Float scale_toY;
	// NB api requires units in milliseconds (Long.class)
	private Long duration;
	/**
	 * The order comes from the stage's order attribute. It stays null when that attribute is
	 * absent or not numeric.
	 */
	private Integer order;

    public void setOrder(Integer order){
        this.order = order;
    }

    public Integer getOrder(){
        return order;
    }

	// the page this stage belongs to
	private Integer pageId;
	public void setPageId(int pageId){
		this.pageId = pageId;
	}

	public int getPageId() {
		// Unboxes into an int, so this throws NullPointerException if setPageId was never called.
		return pageId;
	}

	public Long getDuration(){
		return duration;
	}
	public Float  getTranslate_toXDelta() {
		return translate_toXDelta;
	}
	public Float getTranslate_toYDelta() {
		return translate_toYDelta;
	}
	public Float getScale_toX(){
		return scale_toX;
	}
	public Float getScale_toY(){
		return scale_toY;
	}
	public void setTranslate_toXDelta(Float translate_toXDelta) {
		this.translate_toXDelta = translate_toXDelta;
	}
	public void setTranslate_toYDelta(Float translate_toYDelta) {
		this.translate_toYDelta = translate_toYDelta;
	}
	public void setScale_toX(Float scale_toX) {
		this.scale_toX= scale_toX;
	}
	public void setScale_toY(Float scale_toY){
		this.scale_toY = scale_toY;
	}
	public void setDuration(Long duration) {
		this.duration = duration;
	}


	/**
	 * Compares stages by their order; a stage without an order comes after every stage with one, and this stage is taken as greater than a missing one.
	 * @param another the object to be comparee to this
	 * @return  a negative integer, zero, or a positive integer as this object is less than, equal to, or greater than the specified object.
	 */
	@Override
	public int compareTo(GuidedviewStage another) {
		Integer orderThis = getOrder();
		if (another == null || another.getOrder()==null || orderThis == null){
			// Two stages without an order are equal, so the comparison stays symmetric.
			if (another != null && another.getOrder() == null) {
				return orderThis == null ? 0 : -1;
			}
			return 1;
		}
		return orderThis.compareTo(another.getOrder());
	}

	@Override
	public String toString() {
		return "{" +
				"scale_toX: "+scale_toX +
				"; scale_toY:"+scale_toY +
				"; translate_toXDelta:"+translate_toXDelta +
				"; translate_toYDelta:"+translate_toYDelta +
				"; duration:"+duration +
				"; order:"+order +
				"}";
	}
}
