package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

import xfit.xFit;

// ===================================================================
// Canvas: DeckCanvas
//
// Draws the current card of a deck and handles moving between cards.
// 
// Attributes:
//   app : xFit : <xFit> instance of top-level MIDlet 
//
// ===================================================================
public final class DeckCanvas 
        extends GameCanvas 
        implements CommandListener 
        , Runnable {

	// Instance variables
    private static xFit app;
    
    private static final Font boldTitleFont = Font.getFont( Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    private static final Font bodyFont = Font.getFont( Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    private static final Font smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private static final Font numberIconFont = Font.getFont( Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
    private static final Font tagFont = Font.getFont( Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private static final Font pageNumberFont = Font.getFont( Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
    
    private int screenColor;
    private int panelColor;
    private int listColor;
    private int sectionColor;
    private int iconColor; 
    
    // Card layout variables
    private int marginLeft; // padding outside card
    private int marginRight; // padding outside card
    private int marginTop;// padding outside card
    private int marginBottom; // padding outside card
    private int textPadX; // padding inside card text
    private int numberWidth; // width of the page number column
    private int paddingTop; // padding inside top of card
    private int paddingBottom; // padding inside bottom of card
    private int cornerRadius; // card corner rounding radius

    // Fonts for card 
    private Font questionFont; 
    private Font answerFont;
    private Font hintFont;
    private Font iconFont;
    private Font tagTextFont;
    private Font pageFont;

    private int questionColor;
    private int answerColor;
    private int hintColor;
    private int iconLabelColor;
    private int tagColor;
    private int pageNumberColor;

    // Limits on number of lines for displaying various text fields
    private int minBodyLines;
    private int maxBodyLines;
    private int minAnswerLines;
    private int maxAnswerLines;
    private int minHintLines;
    private int maxHintLines;
    private int minTagLines;
    private int maxTagLines;
    
    // Limits on height for displaying various text, imgs, etc. on card
    private int minImageHeight;
    private int maxImageHeight;
    
    // Formatting info
    private int imageGap;
    private int tagGap;
    private int iconGap;
    private int iconLabelGap;
    private int iconSize;

    // Dimensions of various card features
    private int screenWidth;
    private int screenHeight;
    private int textWidth; // width of text components of card
    private int contentWidth; // width of the card panel
    private int contentHeight;
    private int panelHeight;
    private int cardBodyHeight;
    private int sectionsHeight;
    private int minHeaderHeight;
    private int cardHeight;

    private int questionHeight;
    private int answerHeight;
    private int hintHeight;
    private int tagHeight;

    private int questionLines;
    private int answerLines;
    private int hintLines;
    private int tagLines;

    private int imageDrawHeight;
    private int imageBlockHeight;
    private int iconsWidth;
    private int iconsHeight;
    
    private int scrollX;
    private int scrollY;

    // Number of value icons on the card
    private int iconCount;

    // Strings to display in various text sections
    private String questionText;
    private String answerText;
    private String bodyPart;
    private String noteText;
    private String[] iconLabels;
   
    // Images to be displayed based on card features
    private Image[] levelIcons = new Image[] {null, null, null};
    private Image slideImage;
    private Image arrowUpImage;
    private Image arrowDownImage;
    private Image footerImage; // stays null for wildcards
    private Image copyrightImage;
  
    // String contents of wrapped text
    private String[] questionLineList; 
    private String[] answerLineList; 
    private String[] hintLineList; 
    private String[] tagLineList;

    // Graphics writer to the card canvas
    private Graphics g;

    // Exercise order and indexing
    public int cardIndex; // which exercise, as indexed by ordering of ex.
    public int pageOffset; // page offset
    private int[] order; // position of the exercise within whole deck
    private Exercise[] cards; // deck of all the cards in some order
    public String deckTitle;
    private String fileName;
    
    private volatile Thread worker;
    
    // =======================================================

    // Constructor for loading a new exercise set
    public DeckCanvas(xFit parentApp, int position, String title, String fileId, Exercise[] exercises, int pageNumberOffset) {
        // Passing false keeps game-action keys going to keyPressed and keyRepeated, which drive
        // all card navigation and scrolling.
        super( false);
        
        app = parentApp;
        deckTitle = title;
        fileName = fileId;
        cards = exercises;
        initOrder(pageNumberOffset);        
        cardIndex = position; // which exercise, as indexed by ordering of ex.
        init();
    }

    // Constructor for loading a saved exercise set
    public DeckCanvas(xFit parentApp, String fileId, Exercise[] exercises) {
        super( false);
        
        app = parentApp;
        fileName = fileId;
        cards = exercises;
        
        // Load the order
        RecordStoreWrapper store = new RecordStoreWrapper(app, fileName);
        // Records 1 to 3 hold the card index, title and page offset, so the order fills the rest.
        // Example: 10 records give an order of 7 cards.
        order = new int[store.getRecordCount() - xFit.WORKOUT_RS_HEADER_SIZE];
        cardIndex = store.readInt( 1);
        deckTitle = store.readString( 2);
        pageOffset = store.readInt( 3);
        for (int i = 0; i < order.length; ++i) {
            // Order entries start at record 4, matching the write sequence in saveProgress.
            order[i] = store.readInt( i + xFit.WORKOUT_RS_HEADER_SIZE + 1);
        }
        
        init();
    }

    // Initialize the card display area -- called by both constructors
    private void init() {
        setFullScreenMode( true);
        // Graphics for drawing the card
        g = getGraphics();
    
        addCommand( new Command( "Menu", Command.BACK, 1));
        setCommandListener( this);

        // Load icons
        try {          
            // paint draws levelIcons[i] for each icon label, so a card can show at most three
            // value icons. layoutCard reads the height of levelIcons[0] whenever a card has icons.
            levelIcons[0] = Image.createImage( "/res/Beg.png");
            levelIcons[1] = Image.createImage( "/res/Int.png");
            levelIcons[2] = Image.createImage( "/res/Adv.png");
        } catch( Exception ex) {
            app.showAlert( "Beg, Int, Adv images not found");
        }
        
        String imageFileRes = "/res/Arrow-Up.png";
        try {          
            arrowUpImage = Image.createImage( imageFileRes);
        } catch( Exception ex) {
        	arrowUpImage = null;
            app.showAlert( ex + "Image Arrow-Up.png not found");
        }
        imageFileRes = "/res/Arrow-Down.png";
        try {          
            arrowDownImage = Image.createImage( imageFileRes);
        } catch( Exception ex) {
        	arrowDownImage = null;
        	app.showAlert( ex + "Image Arrow-Down.png not found");
        }
        imageFileRes = "/res/Copyright2008FitDeck.png";
        try {          
            footerImage = Image.createImage( imageFileRes);
            copyrightImage = footerImage;
        } catch( Exception ex) {
        	footerImage = null;
        	app.showAlert( ex + "Copyright2008FitDeck.png not found");
        }
        
    }

    // Respond to menu command
    public final void commandAction( Command comm, Displayable disp) {
        String label;
        label = comm.getLabel();
        // "Menu" is the only command this canvas adds.
        if( "Menu".equals( label)) {
            app.mainMenu.showMainMenu();
        }
    }

    // Initializes canvas order to sequential ordering using current ex.
    public final void initOrder( int pageNumberOffset) {
        // Init ordering to sequential
        order = new int[cards.length];
        for( int i = 0; i < cards.length; i++) {
            order[i] = i;
        }
        
        // Init current position and page offset
        cardIndex = 0;
        pageOffset = pageNumberOffset;
    }
    
    // Changes this.order to match provided ordering
    public final void setOrder( int[] newOrder) {
        // Init ordering per provided ordering
        order = newOrder;
        
        // Init current position 
        cardIndex = 0;
    }
    
    // Resets the page offset
    public final void resetOffset( ) {
        
        // Reset page offset
        pageOffset = 0;
    }
    
    // Get title for display
    public final String getTitle() {
        return deckTitle;
    }

    // Get card labels for display
    public final String[] getCardLabels() {
        String[] labels = new String[order.length];
        for( int i = 0; i < order.length; i++) {
            labels[i] = cards[order[i]].name + " " + cards[order[i]].description;
        }
        return labels;
    }
    
    // Get number of cards remaining for display
    public final int getCount() {
        return order.length;
    }
    
    // Get total number of cards in the deck
    public final int getTotalCount() {
        return cards.length;
    }
    
    // Return current exercise
    public final Exercise getCard( int i) {
        // i is a position in the current order, not an index into the deck.
        return cards[order[i]];
    }
    
    // Loads card and displays in window
    public final void showFromStart() {
        cardIndex = 0;
        
        app.display.setCurrent( this);
        layoutCard();
        paint( scrollX, scrollY);        
    }
    public final void show() {
    	        
        app.display.setCurrent( this);
        layoutCard();
        paint( scrollX, scrollY);        
    }
    public final void showCard( int i) {
        // An out-of-range i leaves the current card unchanged but still shows the canvas.
        if( (i > -1) && (i < order.length)) {
            cardIndex = i;
        }
        
        app.display.setCurrent( this);
        layoutCard();
        paint( scrollX, scrollY);        
    }
    
    // Move pointer to next card
    private void next() {
        if( cardIndex < (order.length - 1)) {
            cardIndex++;
            layoutCard();
            paint( scrollX, scrollY);
        } else {
            // Stepping past the last card resets to the first card and returns to the menu.
            cardIndex = 0;
            app.mainMenu.showMainMenu();
        }
    }

    // Move pointer to previous card
    private void previous() {
        if( cardIndex > 0) {
            cardIndex--;
            layoutCard();
            paint( scrollX, scrollY);
        } else {
            // Stepping back from the first card also returns to the menu.
            cardIndex = 0;
            app.mainMenu.showMainMenu();
        }
    }

    // Randomize the order
    public final void shuffleOrder() {
        order = app.shuffle( order);
    }
    
    // Sort per exercise field selected by config ID (0: labels, 1: region)
    public final void sortOrder( int configId) {
        // For a configId other than 0 or 1, every key stays null.
        String[] keys = new String[order.length];
        if( configId == 0) {
            keys = getCardLabels();
        } else if( configId == 1) {
            for( int i = 0; i < order.length; i++) {
                keys[i] = cards[order[i]].region;
            }
        }
        order = app.sort( order, keys);
        // The labels are read after the sort, so they follow the new order.
        order = app.randomWilds( order, getCardLabels());
    }

    // Save card order (and current position)
    public final void saveProgress() {
        RecordStoreWrapper store;
        
        // Delete old record store
        store = new RecordStoreWrapper(app, fileName);
        // The store is rebuilt on each save. The writes below must keep the layout the loading
        // constructor reads: record 1 index, 2 title, 3 offset, and the order from record 4 on.
        if( store.exists()) {
            store.deleteStore();
        } 

        // Write the position, title, page offset and order
        store.writeInt( cardIndex);
        store.writeString( deckTitle);
        store.writeInt( pageOffset);
        for( int i = 0; i < order.length; i++) {
            store.writeInt( order[i]);
        }
    }

    // Save current card index only
    public final void saveCardIndex() {
        RecordStoreWrapper store;
        
        // Record 1 is the card index written first by saveProgress. The other records are left as
        // they are.
        store = new RecordStoreWrapper(app, fileName);
        // Change just cardIndex 
        store.updateInt( 1, cardIndex);
    }

    // ==========================================
    // Lines, buttons, paints, scrolls the current card
    
    // Method to calculate card layout and dimensions
    private void layoutCard() {

        // Default view is top of display, left margin
        scrollY = 0;
        scrollX = 0;
        
        // Fonts
        questionFont = boldTitleFont; 
        answerFont = bodyFont;
        hintFont = smallFont;
        iconFont = numberIconFont;
        tagTextFont = tagFont;
        pageFont = pageNumberFont;
        
        // Colors
        screenColor = 0x777777; 
        
        // Layout
        // Defaults
        screenWidth = -1;
        // -1 marks both sizes unset, so each layout takes them from the display. screenHeight then
        // becomes the full scrollable height.
        screenHeight = -1;
        marginLeft = 4;
        marginRight = 4;
        marginTop = 4;
        marginBottom = 4;
        textPadX = 3;
        // The page-number column fits "88" plus 4 px and is never narrower than 4. Example: "88"
        // at 14 px gives 18.
        numberWidth = Math.max( 4, (pageFont.stringWidth( "88") + 4));
        paddingTop = 2;
        paddingBottom = 2;
        cornerRadius = 15;
        iconGap = 2;
        iconLabelGap = 2;
        imageGap = 2;
        tagGap = 2;
        
        questionText = cards[order[cardIndex]].name;
        answerText = cards[order[cardIndex]].description;
        bodyPart = cards[order[cardIndex]].region;
        noteText = cards[order[cardIndex]].instructions;

        // Take the first row of values with a non-zero entry for the icon labels
        int row = 0;
        String valuePrefix = "";
        iconCount = 0;
        // A row counts as set when its first entry is nonzero. Row 1 wins over row 2, row 2 labels
        // get a ":" prefix, and with neither there are no icons. Example: row 2 of {3, 5} gives
        // ":3" and ":5".
        if( cards[order[cardIndex]].values[1][0] != 0) {
            iconCount = cards[order[cardIndex]].values[1].length;
            row = 1;
        } else if( cards[order[cardIndex]].values[2][0] != 0) {
            iconCount = cards[order[cardIndex]].values[2].length;
            row = 2;
            valuePrefix = ":";
        }
        iconLabels = new String[iconCount];
        for( int i = 0; i < iconCount; i++) {
            iconLabels[i] = valuePrefix + cards[order[cardIndex]].values[row][i];
        }
        if( cards[order[cardIndex]].imageFile != null && cards[order[cardIndex]].imageFile != "") {
            try {
                slideImage = Image.createImage( "/res/" + cards[order[cardIndex]].imageFile);
            } catch( Exception ex) {
                slideImage = null;
                app.showAlert( ex + "Slide image '" + cards[order[cardIndex]].imageFile + "' not found");
            }
        } else {
            slideImage = null;
        }

        // Set limits on displayed content
        // Defaults for card
        minBodyLines = 1;
        // A negative limit means no limit, because every limit is applied only when it is >= 0.
        maxBodyLines = -1;
        minAnswerLines = 1;
        maxAnswerLines = -1;
        minHintLines = 0;
        maxHintLines = -1;
        minImageHeight = -1;
        maxImageHeight = -1;
        minTagLines = 1;
        maxTagLines = -1;
        iconLabelColor = 0xffffff;
        hintColor = 0xffffff;
        answerColor = 0xffffff;
        questionColor = 0xffffff;
        panelColor = 0xffffff;

        iconColor = 0xbbbbbb; // light gray
        sectionColor = 0xbbbbbb; // light gray
        listColor = 0xbbbbbb;  // light gray
        pageNumberColor = 0x777777;
        tagColor = 0x000000;
        
        // A card with no region keeps the defaults unless its title is "WILD CARD". A wild card
        // gets zero text lines, a blue panel, and an image that can take the whole panel height.
        if( bodyPart.equalsIgnoreCase( "")) {
            if( questionText.equalsIgnoreCase( "WILD CARD")) {
                tagGap = 0;
                imageGap = 0;
                maxTagLines = 0;
                maxHintLines = 0;
                maxBodyLines = 0;
                maxAnswerLines = 0;
                maxImageHeight = getHeight() - marginTop - marginBottom - paddingTop - paddingBottom;
                sectionColor = 0x4e89c8;
                iconColor = 0x4e89c8;
                listColor = 0x4e89c8;
                panelColor = 0x4e89c8;
                pageNumberColor = 0xffffff;
                tagColor = 0xffffff;
                hintColor = 0xffffff;
                answerColor = 0xffffff;
                questionColor = 0xffffff;
            }
        } else {
            iconLabelColor = 0xffffff;
            hintColor = 0xffffff;
            answerColor = 0xffffff;
            questionColor = 0xffffff;
            minBodyLines = 1;
            maxBodyLines = -1;
            minAnswerLines = 0;
            maxAnswerLines = -1;
            minHintLines = 1;
            maxHintLines = -1;
            // Region cards reserve a fixed 160 px image slot, whatever the image size.
            minImageHeight = 160;
            maxImageHeight = 160;
            minTagLines = -1;
            maxTagLines = -1;
            sectionColor = 0x000000;
            listColor = 0x000000;
            
            // Region names match ignoring case. Other regions keep the light gray icon color on a
            // black list panel.
            if( bodyPart.equalsIgnoreCase( "FULL BODY")) {
                iconColor = 0xd60000;
                listColor = 0xd60000;
            }	
            if( bodyPart.equalsIgnoreCase( "UPPER BODY")) {
                iconColor = 0x08296b;
                listColor = 0x08296b;
            }	
            if( bodyPart.equalsIgnoreCase( "MIDDLE BODY")) {
                iconColor = 0x186321;
                listColor = 0x186321;
            }	
            if( bodyPart.equalsIgnoreCase( "LOWER BODY")) {
                iconColor = 0xd66321;
                listColor = 0xd66321;
            }
        }

        // Set default card dimensions
        // Set screen dimensions
        if( screenWidth < 0) {
            screenWidth = getWidth();
        }
        
        // Set panel dimensions
        contentWidth = screenWidth - marginRight - marginLeft;
        // Example: a 176 px display gives contentWidth 168, and with numberWidth 18 a textWidth of
        // 147.
        textWidth = contentWidth - numberWidth - textPadX; // textPadX between number and text
        
        // Set header dimensions
        // Get and wrap header text to a set number of lines
        questionLineList = wrapText( questionText, questionFont, textWidth);
        // maxBodyLines limits the question, and minBodyLines keeps at least one line reserved even
        // for empty text.
        questionLines = Math.max( minBodyLines, questionLineList.length);
        if( maxBodyLines >= 0) {
            questionLines = Math.min( maxBodyLines, questionLines);
        }
        questionHeight = questionLines * questionFont.getHeight();

        // Icon set is aligned to the right, at the bottom of the list panel
        iconsHeight = 0;
        iconsWidth = 0;
        iconCount = iconLabels.length;
        // Icons are circles wide enough for the label "::88".
        iconSize = iconFont.stringWidth( "::88");
        if( iconCount > 0) {
            // Example: iconSize 20, iconGap 2 and three icons give (20 + 2) * 3 + 2 = 68 px.
            iconsWidth = (iconSize + iconGap) * iconCount + iconGap;
            // The height covers the circle, a gap above and below it, the level icon and the gap
            // over that icon.
            iconsHeight = iconSize + 2 * iconGap + levelIcons[0].getHeight() + iconLabelGap;
        }
        
        // Set list text dimensions
        // Get and wrap list text to a minimum line count, which is one by default
        int answerWidth = contentWidth - iconsWidth;
        answerLineList = wrapText( answerText, answerFont, answerWidth);
        answerLines = Math.max( minAnswerLines, answerLineList.length);
        if( maxAnswerLines >= 0) {
            answerLines = Math.min( maxAnswerLines, answerLines);
        }
        
        // Height of question and answer coordinated so that line-wise, qanswer height is
        // matched to that of question, or to the default height: the greater is selected
        if( questionLines == 1) {
            answerHeight = Math.max( questionFont.getHeight(), (answerLines * answerFont.getHeight()));
        } else {
            answerHeight = answerLines * answerFont.getHeight();
        }
        
        // Set hint dimensions
        // Get and wrap hint to a minimum line count
        hintLineList = wrapText( bodyPart, hintFont, contentWidth - iconsWidth);
        // The hint shows the region text, wrapped beside the icon block like the answer.
        hintLines = Math.max( minHintLines, hintLineList.length);
        if( maxHintLines >= 0) {
            hintLines = Math.min( maxHintLines, hintLines);
        }
        hintHeight = hintLines * hintFont.getHeight();

        // Set card dimensions
        sectionsHeight = questionHeight + answerHeight + hintHeight;
        // The card area must hold one question line above the icon block, or just the icons when
        // there are no question lines, because the icons sit at its bottom.
        minHeaderHeight = Math.min( questionLines, 1) * questionFont.getHeight() + iconsHeight;
        cardBodyHeight = Math.max( sectionsHeight, minHeaderHeight);
        // paint puts the question paddingTop below the card top, so that padding is counted in the
        // card height.
        cardHeight = cardBodyHeight + paddingTop;

        // Image component is aligned to display center, below list part
        // If need be, list image is compressed to fit display
        if( slideImage != null) {
            // Images wider than the text column are shrunk before the height cap is applied.
            if( textWidth < slideImage.getWidth()) {
                slideImage = scaleImage( slideImage, textWidth, slideImage.getWidth(), false);
            }
            if( ((maxImageHeight >= 0) && (slideImage.getHeight() > maxImageHeight))) {
                slideImage = scaleImage( slideImage, slideImage.getWidth(), maxImageHeight, false);
            }
            imageDrawHeight = slideImage.getHeight(); 
        } else {
            imageDrawHeight = 0;
        }

        // Apply other limits
        if( minImageHeight >= 0) {
            // imageDrawHeight is the height of the slot, not of the image. A smaller image is
            // drawn centered in the slot.
            imageDrawHeight = Math.max( minImageHeight, imageDrawHeight);
        }
        if( maxImageHeight >= 0) {
            imageDrawHeight = Math.min( imageDrawHeight, maxImageHeight);
        }
        
        // imageBlockHeight is the vertical space the image slot takes between the card area and
        // the tag text.
        imageBlockHeight = imageDrawHeight + imageGap;

        // Set tag dimensions
        // Get and wrap tag text to a minimum line count, which is one by default
        tagLineList = wrapText( noteText, tagTextFont, textWidth);
        tagLines = Math.max( minTagLines, tagLineList.length);
        if( maxTagLines >= 0) {
            tagLines = Math.min( maxTagLines, tagLines);
        }
        // tagGap is counted here, and paint also shifts the tag down by tagGap.
        tagHeight = tagLines * tagTextFont.getHeight() + tagGap;

        // Set panel dimensions
        contentHeight = cardBodyHeight + imageBlockHeight + tagHeight;
        panelHeight = paddingTop + contentHeight + paddingBottom;

        // Set screen height 
        if( screenHeight < 0) {
            // The scrollable height is at least the display height and grows to fit the whole
            // panel plus its margins.
            screenHeight = Math.max( getHeight(), (panelHeight + marginTop + marginBottom));
        }
        // The panel is stretched to the scrollable height, so short cards still fill the display.
        panelHeight = screenHeight - marginTop - marginBottom;

        // Special case of screen with just the "WILD CARD" title
        if( questionText.equalsIgnoreCase( "WILD CARD")) {
            // On a wild card, the image slot takes the whole panel interior and no footer is
            // drawn.
            imageDrawHeight = panelHeight - paddingTop - paddingBottom; 
            footerImage = null;
        } else {
            footerImage = copyrightImage;
        }
    }

    // Method to paint the canvas
    private void paint( int xOrg, int yOrg) {
        // Offsetting the origin by the scroll position scrolls every element together.
        int x0 = 0 - xOrg;
        int y0 = 0 - yOrg;
        
        int xPanelAnchorLeft = x0 + marginLeft;
        int yPanelAnchorTop = y0 + marginTop;
        
        int xCardAnchorLeft = xPanelAnchorLeft;
        int yCardAnchorTop = yPanelAnchorTop;
        int xQuestionAnchorLeft = xPanelAnchorLeft + textPadX;
        int yQuestionAnchorTop = yPanelAnchorTop + paddingTop;
        int xAnswerAnchorLeft = xPanelAnchorLeft + textPadX;
        int yAnswerAnchorTop = yPanelAnchorTop + paddingTop + questionHeight;
        int xHintAnchorLeft = xPanelAnchorLeft + textPadX;
        // The hint band sits at the bottom of the card area.
        int yHintAnchorTop = yCardAnchorTop + cardHeight - hintHeight;
        int xImageAnchorCenter = xPanelAnchorLeft + textPadX + textWidth / 2;
        // The top of the image block, directly below the card area.
        int yImageAnchorTop = yPanelAnchorTop + cardHeight;

        int xTagAnchorLeft = xPanelAnchorLeft + textPadX;
        int yTagAnchorTop = yImageAnchorTop + imageBlockHeight + tagGap;
        
        int xIconAnchorLeft = xPanelAnchorLeft + contentWidth - iconsWidth;
        // The icon block is right-aligned at the bottom of the card area.
        int yIconAnchorTop = yPanelAnchorTop + cardHeight - iconsHeight;
        
        // Draw all the styled areas
        //  Background
        g.setColor( screenColor);
        // Only the visible display is cleared, not the full scrollable height.
        g.fillRect( 0, 0, getWidth(), getHeight());
        
        //  Card panel
        g.setColor( panelColor);
        g.fillRoundRect( xPanelAnchorLeft, yPanelAnchorTop, contentWidth, panelHeight, cornerRadius, cornerRadius);
        
        //  List panel
        g.setColor( listColor);
        // The rounded fill is skipped when the card area is no taller than the corner radius.
        if( cardHeight > cornerRadius) {
            g.fillRoundRect( xCardAnchorLeft, yCardAnchorTop, contentWidth, cardHeight, cornerRadius, cornerRadius);
        }
        if( cardHeight > cornerRadius) {
            // This square fill covers the rounded bottom corners, so only the top of the card area
            // stays rounded.
            g.fillRect( xCardAnchorLeft, yCardAnchorTop + cornerRadius, contentWidth, cardHeight - cornerRadius);
        }
        
        // Hint section
        g.setColor( sectionColor);        
        g.fillRect( xPanelAnchorLeft, yHintAnchorTop, contentWidth, hintHeight);
        
        // Level icon section
        g.setColor( sectionColor);        
        // The triangle drawn next extends the band to the left by a tenth of the content width,
        // giving it a slanted edge.
        g.fillRect( xIconAnchorLeft, yIconAnchorTop, iconsWidth, iconsHeight);
        
        // Add a triangular crop
        g.fillTriangle( xIconAnchorLeft, yIconAnchorTop, 
                        xIconAnchorLeft, yIconAnchorTop + iconsHeight - 1,
                        xIconAnchorLeft - contentWidth/10, yIconAnchorTop + iconsHeight - 1
                        );        

        // Draw numbers and icons for levels
        int x = xIconAnchorLeft + iconGap;
        int y = yIconAnchorTop + iconGap;
        
        g.setFont( iconFont);    
        for( int i = 0; i < iconLabels.length; i++) {
            g.setColor( iconColor);        
            g.fillArc( x, y, iconSize, iconSize, 0, 360);
            
            g.setColor( iconLabelColor);        
            // A BOTTOM anchor half a font height below the circle center centers the label
            // vertically in the circle.
            g.drawString( String.valueOf( iconLabels[i]), x + iconSize/2, y + iconSize/2 + iconFont.getHeight()/2, Graphics.BOTTOM | Graphics.HCENTER);
            
            // levelIcons[i] pairs each value with a level image by position.
            g.drawImage( levelIcons[i], x + iconSize/2, y + iconSize + iconLabelGap, Graphics.TOP | Graphics.HCENTER);
            
            x = x + iconSize + iconGap;
        }

        // Question 
        g.setColor( questionColor);        
        g.setFont( questionFont);
        // The line count can exceed the wrapped lines when a minimum pads it, so drawing stops at
        // whichever is smaller.
        for( int i = 0; i < Math.min( questionLines, questionLineList.length) ; i++) {
            g.drawString( questionLineList[i], xQuestionAnchorLeft, yQuestionAnchorTop + (i * questionFont.getHeight()), Graphics.TOP | Graphics.LEFT);
        }
        
        // Answer
        g.setColor( answerColor);        
        g.setFont( answerFont);
        for( int i = 0; i < Math.min( answerLines, answerLineList.length); i++) {
            g.drawString( answerLineList[i], xAnswerAnchorLeft, yAnswerAnchorTop + (i * answerFont.getHeight()), Graphics.TOP | Graphics.LEFT);
        }
        
        // Hint
        g.setColor( hintColor);        
        g.setFont( hintFont);
        for( int i = 0; i < Math.min( hintLines, hintLineList.length); i++) {
            g.drawString( hintLineList[i], xHintAnchorLeft, yHintAnchorTop + (i * hintFont.getHeight()), Graphics.TOP | Graphics.LEFT);
        }

        // Slide
        if( slideImage != null) {
            // The image is centered in its slot, imageGap below the card area.
            g.drawImage( slideImage, xImageAnchorCenter, yImageAnchorTop + imageGap + imageDrawHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
            
            // Copyright image
            if( footerImage != null) {
                // The footer is drawn only with a slide image, at the top right of the image
                // block.
                g.drawImage( footerImage, xCardAnchorLeft + contentWidth, yImageAnchorTop, Graphics.TOP | Graphics.RIGHT);
            }
        }

        // Tag
        g.setColor( tagColor);        
        g.setFont( tagTextFont);
        for( int i = 0; i < Math.min( tagLines, tagLineList.length); i++) {
            g.drawString( tagLineList[i], xTagAnchorLeft, yTagAnchorTop + (i * tagTextFont.getHeight()), Graphics.TOP | Graphics.LEFT);
        }

         // Arrows for scrolling up
        if( yOrg >= marginTop) {
            // The up arrow appears once the view has scrolled at least marginTop. Arrows and the
            // page number share the column x: numberWidth 18 gives 9 from the right margin, and 19
            // gives 9 - 1 = 8.
            g.drawImage( arrowUpImage, screenWidth - marginRight - (numberWidth/2 - numberWidth % 2), 0, Graphics.TOP | Graphics.HCENTER);
        }
        
        // Arrows for scrolling down
        if( (yOrg + getHeight()) < (screenHeight - marginBottom)) {
            // The down arrow shows while the visible bottom is above the scrollable height minus
            // the bottom margin.
            g.drawImage( arrowDownImage, screenWidth - marginRight - (numberWidth/2 - numberWidth % 2), getHeight(), Graphics.BOTTOM | Graphics.HCENTER);
        }
        
        // Page number 
        g.setFont( pageFont);    
        g.setColor( pageNumberColor);
        // "n of total" is stacked over three lines around the middle of the display. The total is
        // the whole deck, not the current order.
        g.drawString( String.valueOf( cardIndex + 1), screenWidth - marginRight - (numberWidth/2 - numberWidth % 2), getHeight()/2 - pageFont.getHeight(), Graphics.BASELINE | Graphics.HCENTER);
        g.drawString( "of", screenWidth - marginRight - (numberWidth/2 - numberWidth % 2), getHeight()/2, Graphics.BASELINE | Graphics.HCENTER);
        g.drawString( String.valueOf( cards.length), screenWidth - marginRight - (numberWidth/2 - numberWidth % 2), getHeight()/2 + pageFont.getHeight(), Graphics.BASELINE | Graphics.HCENTER);
        
        // Drawing goes to the GameCanvas off-screen buffer, and nothing appears until it is
        // flushed.
        flushGraphics();
    }
    
    // ==========================================
    // Utility functions
    
    // Wrap text around display using exercise and given args
    private static String[] wrapText( String instr, Font font, int drawWidth) {
        int i, i0, n, l, j = 0;
        String part0;
        String charCountString;
        String htmlEscape;
        boolean editingHandled;

        if( instr == "") {
            return new String[0];
        }

        i = 0;
        l = 0;
        n = 0;
        // At most 99 lines fit. n is the index of the line being filled.
        String[] strs = new String[99];
        boolean done = false;
        String indent = "";
        
        if( instr.charAt( 0) == '\u2022') {
            indent = "   ";
        }
        
        while( !done) {
            // Words are split on single spaces, so repeated spaces give empty words that add only
            // a space width.
            if( ( i0 = instr.indexOf( ' ', i)) == -1) {
                i0 = instr.length();
                done = true;
            }
            part0 = instr.substring( i, i0);

            // Handle case of unfinished bullet
            if( l == 0) {
                indent = "";
                if( part0.length() >= 1 && part0.charAt( 0) == '\u2022') {
                    indent = "   ";
                }
                
                // Chunk any long parts
                if( font.stringWidth( part0) > drawWidth) {
                    // Only a word that starts a line is cut to fit. Its characters past the fit
                    // are dropped, not carried to the next line.
                    charCountString = "";
                    j = 0;
                    while( j < part0.length()) {
                        charCountString = part0.substring( 0, j + 1);
                        if( font.stringWidth( charCountString) > drawWidth) {
                            charCountString = part0.substring( 0, j);
                            break;
                        }
                        j++;
                    }
                    part0 = charCountString;
                }
            }
            htmlEscape = "<br>";
            // A break counts only as a space-separated word of "<br>" or "\n".
            if( part0.equalsIgnoreCase( htmlEscape) || part0.equalsIgnoreCase( "\n")) {
                editingHandled = true;
                l = 0;
                n++;
            } else {
                editingHandled = false;
            }


            if( !editingHandled){
                // A new line starts with the current bullet indent, and l restarts at the width of
                // the word plus that indent.
                if( ( l + font.stringWidth( part0)) > drawWidth ) {
                    l = font.stringWidth( part0 + indent);
                    n++;
                    strs[n] = indent;
                } else {
                    // Every word is followed by a space, so each line ends with one.
                    l = l + font.stringWidth( part0) + font.stringWidth( " ");
                }
                if( strs[n] == null) {
                    strs[n] = part0 + " ";
                } else {
                    strs[n] = strs[n] + part0 + " ";
                } 
            }

            i = i0 + 1;
        }

        // n is the index of the last line, so the line count is n + 1.
        n++;
        String[] strs0 = new String[n];
        for( int m = 0; m < n; m++) {
            strs0[m] = strs[m];
        }
        return strs0;
    }

    // Scale an image by nearest-neighbour sampling, keeping its aspect ratio
    private static Image scaleImage( Image rawImage, int newWidth, int newHeight, boolean maximize) {
        int imageWidth = rawImage.getWidth();
        int imageHeight = rawImage.getHeight();

        // An image already within both bounds is returned as is unless maximize is set.
        if( maximize || (imageWidth > newWidth || imageHeight > newHeight)) {
            // The side that overshoots by more pixels sets the scale, and the other side keeps the
            // aspect ratio. Example: 200x100 into 150x150 gives 150x75.
            if( ( imageWidth - newWidth) > (imageHeight - newHeight)) {
                newHeight = ( newWidth * imageHeight) / imageWidth;
            } else {
                newWidth = ( newHeight * imageWidth) / imageHeight;
            }
        } else {
            return rawImage;
        }

        int[] rawImageRGB = new int[imageWidth * imageHeight];
        rawImage.getRGB( rawImageRGB, 0, imageWidth, 0, 0, imageWidth, imageHeight);
        int[] buffer = new int[newWidth * newHeight];

        for( int y = 0; y < newHeight; ++y) {
            int dy = y * newWidth;
            // The source row is picked by integer scaling and turned into an offset into the pixel
            // array.
            int sy = y * imageHeight / newHeight * imageWidth;
            for( int x = 0; x < newWidth; ++x) {
                int sx = x * imageWidth / newWidth;
                buffer[dy + x] = rawImageRGB[sy + sx];
            }
        }

        // true keeps the source alpha channel.
        return Image.createRGBImage( buffer, newWidth, newHeight, true);
    }

    // =========================================================    
    // Method used for asynchronous save() thread execution
    public final void startSave() {
        // Each call replaces worker, and run saves only when it is still the current worker.
        worker = new Thread(this);
        worker.start();
    }
    
    // Method used for asynchronous save() thread execution
    public final boolean isSaving() {
        if( (worker != null) && worker.isAlive()) {
            return true;
        } else {
            return false;
        }
    }
    
    // Asynchronous save() thread execution
    public final void run() {
        Thread currentThread = Thread.currentThread();
        // A thread that is no longer the worker exits without saving.
        if (worker == currentThread) {
            saveProgress();
            app.mainMenu.initCardListScreen();
            // worker is cleared only after the menu has been told that saving is done.
            worker = null;
        }
    }

    //
    // event logic
    //-------------
    // this method is called when a key is pressed
    public final void keyPressed( int keyCode) {
        int gameAction = getGameAction( keyCode);
        switch( gameAction) {
            case UP:
                scrollUp();
                break;
            case DOWN:
                scrollDown();
                break;
            case RIGHT:
                next();
                break;
            case LEFT:
                previous();
                break;
			// Only a press opens the menu on FIRE. keyRepeated ignores FIRE, while held arrow keys
			// keep stepping.
			case FIRE:
			    app.mainMenu.showMainMenu();
			    break;
			default:
			    break;
		}
    }
    
    // ==========================================
    // event logic
    //-------------
    // this method is called when a key is repeated
    public final void keyRepeated( int keyCode) {
        int gameAction = getGameAction( keyCode);
        switch( gameAction) {
	    case UP:
		scrollUp();
		break;
	    case DOWN:
		scrollDown();
		break;
	    case RIGHT:
		next();
		break;
	    case LEFT:
		previous();
		break;
	    default:
		break;
        }
    }

    // Scroll down current view of card
    private void scrollDown() {
        // marginTop + marginBottom + panelHeight equals screenHeight. Each step is a full
        // SCROLL_AMOUNT, so the last step can pass the bottom.
        if( (scrollY + getHeight()) < ((marginTop + marginBottom) + panelHeight) ) {
            scrollY += SCROLL_AMOUNT;
        }
        
        paint( 0, scrollY);
    }

    // Scroll up current view of card
    private void scrollUp() {
        if( scrollY > 0) {
            // Scrolling up stops at exactly 0.
            scrollY -= Math.min( scrollY, SCROLL_AMOUNT);
        }
        paint( 0, scrollY);
    }
    
    /**
     * Pixels moved per scroll key event.
     */
    private static final int SCROLL_AMOUNT = 24;
}
