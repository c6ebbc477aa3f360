/**
 * Holds one screen of a linked menu stack: a title, item strings, a cursor index and a type code,
 * chained to neighbouring screens through next and previous. The type code indexes the parallel
 * FONT_TYPES and HAS_TITLE tables, and the constructor uses it to decide rendersText. The cursor
 * picks which item updateItem overwrites.
 */
public class Menu
{
        public Menu next;           // next menu
        public Menu previous; // previous menu
        public String title; // title of this menu
        public String[] text; // text for each menu item
        public int cursor; // cursor position on this menu
        public int type; // type of this menu
        /**
         * Set only by the constructor: true for MENU_ROOT, MENU_SUB, FORM, PRESENTER_DIALOGUE and
         * BRAIN_SUMMARY, false for every other defined type.
         */
        public boolean rendersText;

        // menu types
        public final static int MENU_ROOT = 0; // root menu

        public final static int MENU_SUB = 1; // sub menu
        public final static int FORM = 2;
        public final static int PRESENTER_DIALOGUE = 3;
		public final static int TEXT_INPUT = 4;
		public final static int BRAIN_SUMMARY = 5;
		public final static int BRAIN_CALENDAR = 6;
		public final static int BRAIN_GRAPHS = 7;
		public final static int TEXT_INPUT_NUMERIC = 8;
		public final static int BRAIN_COMPARE_PROFILE = 9;
		public final static int LOAD_PROFILE = 10;
		public final static int VIEW_ONLINE_LEADERBOARD = 11;
		public final static int DELETE_PROFILE = 12;
		public final static int MENU_TITLE_DIALOGUE = 13;
		public final static int CONFIRM_BROWSER = 14;
         
        /**
         * Indexed directly by the type code, so entry order must match constants 0 to 14; a new
         * type needs an entry here and in HAS_TITLE, or lookups for it go out of bounds.
         */
        public final static int[] FONT_TYPES = { // font per menu type
            1, // root menu
        		1, // sub menu
                2, // FORM
                0, // PRESENTER_DIALOGUE
                1, // TEXT_INPUT
                0, // BRAIN_SUMMARY
                0, // BRAIN_CALENDAR
                0, // BRAIN_GRAPHS
                1, // TEXT_INPUT_NUMERIC
                1, // BRAIN_COMPARE_PROFILE
				1,
				1,
				1,
				1,
				1
        };
        
        /**
         * Same indexing as FONT_TYPES; both tables hold 15 entries.
         */
        public final static boolean [] HAS_TITLE = { // menu types
        	true,
        	true,
        	true,
        	false,
        	true,
        	false,
        	false,
        	false,
        	true,
        	false,
        	false,	
        	false,
        	false,
			false,
			false
        };
        
        /**
         * Sized from FONT_TYPES, so there are 15 slots, one per menu type; nothing here fills
         * them, so they start at zero.
         */
        static  public int[] MENU_WIDTH = new int[FONT_TYPES.length];


        public Menu(String title, String[] text, int type)
        {
            this.title = title;
            this.text = text;
            this.type = type;
            // Any code without a case, including undefined ones, falls to default and renders
            // text.
            switch (type)
            {
	            case TEXT_INPUT:
	            case BRAIN_CALENDAR:
	            case BRAIN_GRAPHS:
	            case TEXT_INPUT_NUMERIC:
	            case BRAIN_COMPARE_PROFILE:
	            case LOAD_PROFILE:
	            case VIEW_ONLINE_LEADERBOARD:
	            case DELETE_PROFILE:
	            case MENU_TITLE_DIALOGUE:
	            case CONFIRM_BROWSER:
                    rendersText = false;
                    break;
				default:
					rendersText = true;
            }
        }

        public int length()
        {
            return text.length;
        }

        public void updateItem(String input)
        {
            // Cursor must lie in 0 to length()-1. The array given to the constructor is written in
            // place, so the caller sees the change.
            text[cursor] = input;
        }

}
