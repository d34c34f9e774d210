/*
 * Abstract container component whose subclasses supply child access, selection, focus and layout;
 * removeById walks that child tree depth-first to hide one child by id.
 */
package engine;

public abstract class Dialog extends Component {
	public Dialog(int id){
		super(id);
	}
	/** Frame painted behind the children; null paints none. */
	protected ResultLayout context;
	private Button button = new Button(0);
	public void setContext(ResultLayout frame){
		context = frame;
	}
	/** Pressed by FIRE or a touch delivered to the screen that holds this dialog. */
	public Button getButton(){
		return button;
	}
	public abstract int getChildCount();
	public abstract Component getChild(int index);
	public abstract int getSelectedIndex();
	public abstract int getFocusIndex();
	public abstract int indexOf(Component child);
	public abstract void setChildVisible(int index, boolean visible);
	public abstract void layout();
	
	/**
	 * Hides the first child whose id matches and returns that child's direct parent, or null if no
	 * descendant matches. Children are only made invisible through setChildVisible, never taken
	 * out of the tree.
	 */
	public final Dialog removeById(int dialogId){
		for(int i = 0; i < getChildCount();i++){
			if(getChild(i).getId() == dialogId){
				setChildVisible(i, false);
				return this;
			}else{
				if(getChild(i) instanceof Dialog){
					Dialog result = ((Dialog)getChild(i)).removeById(dialogId);
					if(result != null){
						return result;
					}
				}
			}
		}
		return null;
	}
}
