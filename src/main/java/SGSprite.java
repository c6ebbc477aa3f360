/*
 * Loads layered, animated sprites from ".sg" resources, or from a bare ".png" when no ".sg" opens,
 * caches what it parses, and then animates, hit-tests and draws them. loadSprite reads the stream
 * once in a fixed order: header, unique images, animation frames, and then, only when a target
 * sprite is passed, layers, collision rects, bounds, anchor points and sequences. Each sequence
 * entry picks a layer, which is one composed picture made of several images at offsets.
 * Constructors check cachedSprites first and copy array references from a cached base, so
 * instances share geometry and images but keep their own position, frame index and timing.
 * releaseBaseSprite and releaseAllCaches empty the three static tables.
 */
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;

public class SGSprite
{
	/**
	 * Maps a sprite key to the first SGSprite loaded for it; later constructors with the same key
	 * clone from that entry instead of reading the resource again.
	 */
	public static Hashtable    cachedSprites        = new Hashtable();
	/**
	 * Maps the decimal string of an image hash to its decoded image; loadSprite fills it only when
	 * it loads into a target sprite.
	 */
	public static Hashtable    cachedSpriteImages   = new Hashtable();
	/**
	 * Same keys as cachedSpriteImages, each mapped to the array of sprites using that image; once
	 * the array empties, releaseBaseSprite evicts the image.
	 */
	public static Hashtable    cachedSpriteImageRef = new Hashtable();
	
	/**
	 * Set only on a sprite that did the loading and was cached; clones leave it null, so
	 * releaseBaseSprite does nothing for them.
	 */
	public String              spriteKey;
	
	/**
	 * Image hashes in file order, filled only for files whose version is not 1; releaseBaseSprite
	 * walks them to drop this sprite's image references.
	 */
	public int                 spriteImageKeys[];
	/**
	 * Holds the animation frames built by loadSprite, each a unique image paired with a colour
	 * value; layerImageIndices index into it.
	 */
	public DeviceImage         spriteImages[];//всевозможные фреймы, не зависит от текущей анимации
	/**
	 * Each row lists layer indices in play order, and row 0 is the sequence every loaded sprite
	 * starts on.
	 */
	public byte                animationSequences[][];
	/**
	 * Parallel to animationSequences: the milliseconds each step of a row stays on screen.
	 */
	public short               animationDelay[][];
	/**
	 * Per layer, the x offset of each image, parallel to layerImageIndices.
	 */
	public short               layerImageX[][];
	public short               layerImageY[][];
	public short               layerImageIndices[][];
	/**
	 * Selects the row of animationDelay that tickAnimation reads; setFrameSequence(byte[]) changes
	 * curAnimationSequence without touching it.
	 */
	public int                 curSequenceGroupIndex = 0;
	public byte                curAnimationSequence[];//в начале это первая последовательность
	
	/**
	 * Position inside curAnimationSequence, not a layer index; curAnimationSequence[frameIndex]
	 * gives the layer.
	 */
	public int                 frameIndex;
	/**
	 * loops counts the plays still left; in tickAnimation a value of 0 or less repeats the
	 * sequence without end.
	 */
	public int                 x, y, loops = 1;
	private boolean            isVisible = true;
	public boolean             animationDone;
	public int                 curFrameTime;
	
	/**
	 * Indices into each four-element rect of collisionRect.
	 */
	public static final byte   COLLISION_X = 0, COLLISION_Y = 1, COLLISION_WIDTH = 2, COLLISION_HEIGHT = 3;
	/**
	 * Per layer, the rect {x, y, width, height} relative to the sprite position; layers without a
	 * rect in the file share the spriteBound array object itself.
	 */
	public short               collisionRect[][];
	/**
	 * spriteBound holds {minX, minY, width, height} over all images and collision rects, scaled to
	 * base units when usingFPoint; actualSpriteBound keeps the unscaled values for paint, and is
	 * the same array otherwise.
	 */
	public short               spriteBound[], actualSpriteBound[];
	public short               anchorPointX[], anchorPointY[];
	

	/**
	 * Builds only the image list, with no palette and no target sprite, so no cache is touched.
	 */
	public static DeviceImage[] loadSprite( String spriteKey ) throws Exception
	{
		return loadSprite( spriteKey, null, false, -1 );
	}


	/*
	 * формат данных sg-файла
	 * 
	 * [byte]    version
	 * 
	 * [bool]    ==1  short coords
	 *           ==0  byte coords
	 * 
	 * [int16]   number of unique sprite images refered by animation frames
	 * 
	 * foreach unique sprite image
	 * {
	 * [int32]   key
	 * }
	 * 
	 * [int16]   animation frames count
	 * 
	 * foreach frame
	 * {
	 * [byte]    unique sprite image index
	 * [byte]    unique sprite color channel key
	 * }
	 * 
	 * [byte]  number of layers
	 * 
	 * foreach layer
	 * {
	 * [byte]    number of images that make up the layer
	 * 
	 *   foreach image from layer
	 *   {
	 *   [byte]    image index in list of unique sprites
	 *   [short]   X // int8 if coordinates do not exceed byte bounds
	 *   [short]   Y // int8
	 *   }
	 *   
	 * [bool]    does the layer have collision
	 *  
	 * if collision exists
	 * {
	 *   [short]   collision X // int8
	 *   [short]   collision Y // int8
	 *   [short]   collision Width  // uint8; 1x1 means no collision size
	 *   [short]   collision Height // uint8
	 * }
	 * 
	 * }
	 * 
	 * byte    number of pivot points
	 *    foreach pivot point
	 *    {
	 *    [short] point x // byte if point coordinates do not exceed byte bounds
	 *    [short] point y // byte
	 *    }
	 *    
	 * byte    number of animation sequences (byt 0 if only one sequence is assumed)
	 * 
	 * if more than one sequence exists
	 * {
	 *     foreach sequence
	 *     {
	 *     [byte]  length of sequence
	 *     
	 *     foreach frame
	 *     {
	 *     byte    index to animation frame
	 *     short   frame duration in ms
	 *     }
	 *     }
	 *     
	 * }
	 * 
	 */
	public static DeviceImage[] loadSprite( final String spriteKey, final SGSprite sg, boolean usingFPoint, final int paletteId ) throws Exception
	{
		// A failure to open is swallowed, leaving is null, which selects the plain ".png" path
		// below.
		InputStream   is    = null;
		DataInputStream dis = null;
		
		try
		{			
			is  = ResourceMaster.getResourceAsStream( spriteKey + ".sg" );
			dis = new DataInputStream( is );
		}
		catch( final Exception e )
		{

		}
		
		// With no ".sg", the target gets one layer holding one image at 0,0 and one sequence with
		// a 100 ms step, and its collision rect is the bound array itself.
		if( is == null )
		{
			final DeviceImage[] spriteImages = new DeviceImage[] { new DeviceImage( spriteKey + ".png" ) };
			
			if( sg != null )
			{
				sg.spriteImages            = spriteImages;
				sg.layerImageIndices       = new short[][] {{0 }};
				sg.layerImageX             = new short[][] {{0 }};
				sg.layerImageY             = new short[][] {{0 }};
				sg.animationSequences      = new byte[][]  {{0 }};
				sg.curAnimationSequence    = sg.animationSequences[0];
				sg.spriteImages            = spriteImages;
				sg.spriteBound             = new short[]   {0, 0, (short)spriteImages[0].width, (short)spriteImages[0].height};
				sg.actualSpriteBound       = sg.spriteBound;
				sg.collisionRect           = new short[][] { sg.spriteBound };
				sg.animationDelay          = new short[][] {{100 }};
			}
			
			return spriteImages;
		}
		
		// Version 1 cuts every unique image out of one atlas ".png"; any other version reads a
		// hash key per image and looks each up as its own resource.
		final int  ver                 = dis.read();
		final boolean  shortCoords = dis.readBoolean();
		final short  uniqueImageCount  = dis.readShort();

		final DeviceImage[] uniqueImages = new DeviceImage[ uniqueImageCount ];
		
		if( ver == 1 )
		{
			if( uniqueImageCount > 0 )
			{
				final DeviceImage sprite   = new DeviceImage( spriteKey + ".png" );
				// The rect field width follows the atlas size, not the shortCoords flag: a 200 by
				// 300 atlas fails the test, so each rect is read as four shorts.
				final boolean usingBytes = sprite.width < 255 && sprite.height < 255;

				for( int i = 0; i < uniqueImageCount; i++ )
				{
					int x, y, w, h;

					if( usingBytes )
					{
						x = dis.read();
						y = dis.read();
						w = dis.read();
						h = dis.read();
					}
					else
					{
						x = dis.readShort();
						y = dis.readShort();
						w = dis.readShort();
						h = dis.readShort();
					}

					uniqueImages[ i ] = new DeviceImage( sprite, x, y, w, h );
				}
			}
		}
		else
		{
			if( sg != null )
			{
				sg.spriteImageKeys = new int[ uniqueImageCount ];
			}
			
			for( int i = 0; i < uniqueImageCount; i++ )
			{
				final int spriteKeyHash = dis.readInt();
				if( sg != null )
				{
					sg.spriteImageKeys[ i ] = spriteKeyHash;
				}
				
				final String key = String.valueOf( spriteKeyHash );
				// On a cache hit the decoded image is reused and the target is appended to that
				// key's user array; with no target no reference is recorded.
				final DeviceImage image = (DeviceImage)cachedSpriteImages.get( key );
				
				if( image != null )
				{
					uniqueImages[i] = image;
					
					if( sg != null )
					{
						final SGSprite[] spriteRef = (SGSprite[])cachedSpriteImageRef.get( key );
						// The user array grows by copying into a new array one longer, then
						// replaces the old one under the same key.
						final SGSprite[] newRef = new SGSprite[ spriteRef.length + 1 ];
						System.arraycopy( spriteRef, 0, newRef, 0, spriteRef.length );
						newRef[ spriteRef.length ] = sg;
						cachedSpriteImageRef.put( key, newRef );
					}
				}
				else
				{
					// A paletteId of -1 decodes the image as stored; any other id passes the image
					// and palette resources to Engine.insertPLTE before decoding.
					if( paletteId == -1 )
					{
						uniqueImages[i] = new DeviceImage( ResourceMaster.getResource( ResourceMaster.getIDFromHash( spriteKeyHash ) ) );
					}
					else
					{
						uniqueImages[i] = new DeviceImage( Engine.insertPLTE( ResourceMaster.getResource( ResourceMaster.getIDFromHash( spriteKeyHash ) ), ResourceMaster.getResource( paletteId ) ) );
					}
					
					// Images decoded without a target sprite are not cached, so image-only loads
					// leave all three tables unchanged.
					if( sg != null )
					{
						cachedSpriteImages.put  ( key, uniqueImages[i] );
						cachedSpriteImageRef.put( key, new SGSprite[] { sg } );
					}
				}
			}
		}
	
		// Both per-frame values are read as unsigned bytes, so a frame can point only at the first
		// 256 unique images.
		final short animFrameCount   = dis.readShort();
		final DeviceImage[] animFrames = new DeviceImage[ animFrameCount ];
		
		for( int i = 0; i < animFrameCount; i++)
		{
			final int uniqueImageIndex  = dis.read();
			final int uniqueImageColorMod = dis.read();
			
			animFrames[i] = new DeviceImage( uniqueImages[uniqueImageIndex], uniqueImageColorMod );
		}
	

		int minX, maxX, minY, maxY;

		// Without a target sprite, reading stops here and the rest of the stream stays unread.
		if( sg != null )
		{
			sg.spriteImages      = animFrames;

			// Raw reads on is mix with reads on dis; DataInputStream keeps no buffer of its own,
			// so both take the next bytes in file order.
			final int layerCount   = is.read();
			
			sg.layerImageIndices     = new short[ layerCount ][];
			sg.layerImageX           = new short[ layerCount ][];
			sg.layerImageY           = new short[ layerCount ][];
			sg.collisionRect         = new short[ layerCount ][ 4 ];
			sg.spriteBound           = new short[ 4 ];
			
			// Starting at the opposite extremes lets the first image or rect replace each limit.
			minX = Integer.MAX_VALUE;
			maxX = Integer.MIN_VALUE;
			minY = Integer.MAX_VALUE;
			maxY = Integer.MIN_VALUE;
			
			for( int layerNo = 0; layerNo < layerCount; layerNo++)
			{
				// imageCount
				final int imageCount = is.read();
				
				sg.layerImageIndices[ layerNo ]   = new short[  imageCount ];
				sg.layerImageX[ layerNo ]         = new short[  imageCount ];
				sg.layerImageY[ layerNo ]         = new short[  imageCount ];
				
				for( int imageNo = 0; imageNo < imageCount; imageNo++)
				{
					final int imageIndex         = is.read();

					short ix, iy;
					
					if( shortCoords )
					{
						ix = dis.readShort();
						iy = dis.readShort();
					}
					else
					{
						ix = dis.readByte();
						iy = dis.readByte();
					}
					
					sg.layerImageIndices[ layerNo ][ imageNo ] = (short)imageIndex;
					sg.layerImageX      [ layerNo ][ imageNo ] = ix;
					sg.layerImageY      [ layerNo ][ imageNo ] = iy;

					// The bound covers each image box: an image at x = -10 of width 40 gives minX
					// -10 and maxX 30.
					if( ix < minX ) minX = ix;
					final int maxx = ix + sg.spriteImages[ imageIndex ].width;
					if( maxx > maxX ) maxX = maxx;
					if( iy < minY ) minY = iy;
					final int  maxy = iy + sg.spriteImages[imageIndex].height;
					if( maxy > maxY ) maxY = maxy;
				}

				// collision rect
				final boolean hasCollisionRect = dis.readBoolean();
				
				if( hasCollisionRect)
				{
					sg.collisionRect[ layerNo ] = new short[ 4 ];

					if( shortCoords )
					{
						sg.collisionRect[ layerNo ][ COLLISION_X ] = dis.readShort();
						sg.collisionRect[ layerNo ][ COLLISION_Y ] = dis.readShort();
						sg.collisionRect[ layerNo ][ COLLISION_WIDTH ] = dis.readShort();
						sg.collisionRect[ layerNo ][ COLLISION_HEIGHT ] = dis.readShort();
					}
					else
					{
						// In byte mode x and y are signed, while width and height are read as
						// unsigned 0 to 255.
						sg.collisionRect[ layerNo ][ COLLISION_X ] = dis.readByte();
						sg.collisionRect[ layerNo ][ COLLISION_Y ] = dis.readByte();
						sg.collisionRect[ layerNo ][ COLLISION_WIDTH ] = (short)dis.read();
						sg.collisionRect[ layerNo ][ COLLISION_HEIGHT ] = (short)dis.read();
					}
					
					// размеры 1x1 означают, что у коллизии нет размеров
					if( sg.collisionRect[ layerNo ][ COLLISION_WIDTH ] == 1 && sg.collisionRect[ layerNo ][ COLLISION_HEIGHT ] == 1 )
					{
						sg.collisionRect[ layerNo ][ COLLISION_WIDTH ] = 0;
						sg.collisionRect[ layerNo ][ COLLISION_HEIGHT ] = 0;
					}
					else
					{
						// The bound grows in file units here, before any scaling below, so
						// spriteBound and actualSpriteBound start in the same units.
						if( sg.collisionRect[ layerNo ][ COLLISION_X ] < minX ) minX = sg.collisionRect[ layerNo ][ COLLISION_X ];
						final int  maxx = sg.collisionRect[ layerNo ][ COLLISION_X ] + sg.collisionRect[ layerNo ][ COLLISION_WIDTH ];
						if( maxx > maxX ) maxX = maxx;
						if( sg.collisionRect[ layerNo ][ COLLISION_Y ] < minY ) minY = sg.collisionRect[ layerNo ][ COLLISION_Y ];
						final int  maxy = sg.collisionRect[ layerNo ][ COLLISION_Y ] + sg.collisionRect[ layerNo ][ COLLISION_HEIGHT ];
						if( maxy > maxY ) maxY = maxy;
					}
					
					if( usingFPoint )
					{
						sg.collisionRect[ layerNo ][ COLLISION_X ] = (short)GameWorld.scaleToBaseX( sg.collisionRect[ layerNo ][ COLLISION_X ] );
						sg.collisionRect[ layerNo ][ COLLISION_Y ] = (short)GameWorld.scaleToBaseY( sg.collisionRect[ layerNo ][ COLLISION_Y ] );
						sg.collisionRect[ layerNo ][ COLLISION_WIDTH ] = (short)GameWorld.scaleToBaseX( sg.collisionRect[ layerNo ][ COLLISION_WIDTH ] );
						sg.collisionRect[ layerNo ][ COLLISION_HEIGHT ] = (short)GameWorld.scaleToBaseY( sg.collisionRect[ layerNo ][ COLLISION_HEIGHT ] );
					}
				}
				else
				{
					// Because this layer shares the spriteBound array, it picks up the final
					// bound, including any scaling, written after the loop.
					sg.collisionRect[ layerNo ] = sg.spriteBound;
				}
				
			}

			// Images at x -10..30 and y -20..40 give {-10, -20, 40, 60}.
			sg.spriteBound[ 0 ] = (short)minX;
			sg.spriteBound[ 1 ] = (short)minY;
			sg.spriteBound[ 2 ] = (short)( maxX - minX );
			sg.spriteBound[ 3 ] = (short)( maxY - minY );

			if( usingFPoint )
			{
				// The unscaled copy is taken before spriteBound is scaled in place; layers sharing
				// spriteBound as their collision rect become scaled too.
				sg.actualSpriteBound = new short[ 4 ];
				for( int i = 0; i < 4; i++ ) sg.actualSpriteBound[ i ] = sg.spriteBound[ i ];
				sg.spriteBound[ 0 ] = (short)GameWorld.scaleToBaseX( sg.spriteBound[ 0 ] );
				sg.spriteBound[ 1 ] = (short)GameWorld.scaleToBaseY( sg.spriteBound[ 1 ] );
				sg.spriteBound[ 2 ] = (short)GameWorld.scaleToBaseX( sg.spriteBound[ 2 ] );
				sg.spriteBound[ 3 ] = (short)GameWorld.scaleToBaseY( sg.spriteBound[ 3 ] );
			}
			else
			{
				sg.actualSpriteBound = sg.spriteBound;
			}
			
			// anchor points
			final int anchorPointCount = dis.read();
			
			sg.anchorPointX    = new short[ anchorPointCount ];
			sg.anchorPointY    = new short[ anchorPointCount ];
			
			for( int pointNo = 0; pointNo < anchorPointCount; ++pointNo)
			{
				if( shortCoords )
				{
					sg.anchorPointX[ pointNo ] = dis.readShort();
					sg.anchorPointY[ pointNo ] = dis.readShort();
				}
				else
				{
					sg.anchorPointX[ pointNo ] = dis.readByte();
					sg.anchorPointY[ pointNo ] = dis.readByte();
				}
				
				if( usingFPoint )
				{
					sg.anchorPointX[ pointNo ] = (short)GameWorld.scaleToBaseX( sg.anchorPointX[ pointNo ] );
					sg.anchorPointY[ pointNo ] = (short)GameWorld.scaleToBaseY( sg.anchorPointY[ pointNo ] );
				}
			}

			//animation sequences

			final int sequenceGroupCount = dis.read();
			
			// Layers play once each in order at 100 ms per step: three layers give the sequence
			// {0, 1, 2}.
			if( sequenceGroupCount == 0)
			{
				// только одна последовательность - чисто по числу слоев
				
				sg.animationSequences = new byte[ 1 ][ layerCount ];
				sg.animationDelay     = new short[ 1 ][ layerCount ];

				for( int layerNo = 0; layerNo < layerCount; layerNo++)
				{
					sg.animationSequences[ 0 ][ layerNo ] = (byte)layerNo;
					sg.animationDelay    [ 0 ][ layerNo ] = 100;
				}
			}
			else
			{
				sg.animationSequences = new byte[ sequenceGroupCount ][];
				sg.animationDelay     = new short[ sequenceGroupCount ][];
				
				// multiple sequences
				
				for( int groupNo = 0; groupNo < sequenceGroupCount; groupNo++)
				{
					final int frameCount = dis.read();
					
					sg.animationSequences[ groupNo ] = new byte[  frameCount ];
					
					sg.animationDelay [ groupNo ] = new short[  frameCount ];
					
					for( int frameNo = 0; frameNo < frameCount; frameNo++)
					{
						// Read as a signed byte, so layer indices above 127 come back negative.
						final byte imageIndex = dis.readByte();
						final short duration   = dis.readShort();
						
						sg.animationSequences[ groupNo ][ frameNo ] = imageIndex;
						sg.animationDelay    [ groupNo ][ frameNo ] = duration;
					}
				}
			}
		
			// Every sprite loaded from a file starts on row 0, matching the default
			// curSequenceGroupIndex of 0.
			sg.curAnimationSequence = sg.animationSequences[ 0 ];
		}		
		
		// Closing is ends the source dis reads from; it runs only after every read has succeeded.
		is.close(); // в последнюю очередь!
		
		return animFrames;
	}

	
	/**
	 * On a cache hit usingFPoint and paletteId are ignored, so the first load's scaling and
	 * palette apply to every later sprite with that key.
	 */
	public SGSprite( String spriteKey, boolean usingFPoint, final int paletteId  ) throws Exception
	{
		final SGSprite spriteBase = (SGSprite)cachedSprites.get( spriteKey );
		
		if( spriteBase != null )
		{
			cloneSprite( spriteBase );
		}
		else
		{
			loadSprite( spriteKey, this, usingFPoint, paletteId );

			this.spriteKey = spriteKey;
					
			// This instance becomes the base that later constructors clone, and the one
			// releaseBaseSprite can evict.
			cachedSprites.put( spriteKey, this );
		}			
	}
	
	
	public SGSprite( String spriteKey  ) throws Exception
	{
		this( spriteKey, false, -1 );
	}
	

	public SGSprite( String spriteKey, final int paletteId  ) throws Exception
	{
		this( spriteKey, false, paletteId );
	}
	

	/**
	 * Shares all arrays with the base, so no resource is read.
	 */
	public SGSprite( final SGSprite spriteBase ) 
	{
		cloneSprite( spriteBase );
	}	
	
	
	/**
	 * Copies references, not contents: edits to shared arrays show in every sprite cloned from the
	 * same base. spriteKey, spriteImageKeys, animationDone and curFrameTime are not copied.
	 */
	public void cloneSprite( final SGSprite spriteBase )
	{
		spriteImages         = spriteBase.spriteImages;
		layerImageIndices        = spriteBase.layerImageIndices;
		layerImageX              = spriteBase.layerImageX;
		layerImageY              = spriteBase.layerImageY;
		animationSequences       = spriteBase.animationSequences;
		animationDelay           = spriteBase.animationDelay;
		curAnimationSequence     = spriteBase.curAnimationSequence;
		curSequenceGroupIndex    = spriteBase.curSequenceGroupIndex;
		collisionRect            = spriteBase.collisionRect;
		spriteBound              = spriteBase.spriteBound;
		actualSpriteBound        = spriteBase.actualSpriteBound;
		frameIndex               = spriteBase.frameIndex;
		x                        = spriteBase.x;
		y                        = spriteBase.y;
		loops                    = spriteBase.loops;
		isVisible                = spriteBase.isVisible;
		anchorPointX             = spriteBase.anchorPointX;
		anchorPointY             = spriteBase.anchorPointY;
	}

	
	/**
	 * Returns a new two-element array {x, y} on each call; index must be below the number of
	 * anchor points read.
	 */
	public short[] getAnchorPoint( int index )
	{
		return new short[] { anchorPointX[ index ], anchorPointY[ index ] };
	}
	
	
	/**
	 * Both rects come from each sprite's current layer and are offset by its position; a rect is
	 * skipped only when width and height are both 0 or less.
	 */
	public boolean isCollidingWith( final SGSprite sprite, boolean precise )
	{
		final short c1[] = collisionRect[ curAnimationSequence[ frameIndex ] ];
		if( c1[ COLLISION_WIDTH ] <= 0 && c1[ COLLISION_HEIGHT ] <= 0 ) return false;
		final short c2[] = sprite.collisionRect[ sprite.curAnimationSequence[ sprite.frameIndex ] ];
		if( c2[ COLLISION_WIDTH ] <= 0 && c2[ COLLISION_HEIGHT ] <= 0 ) return false;
		final int x1 = x + c1[ COLLISION_X ];
		final int y1 = y + c1[ COLLISION_Y ];
		final int x2 = sprite.x + c2[ COLLISION_X ];
		final int y2 = sprite.y + c2[ COLLISION_Y ];
		
		// Edges are inclusive: A at x1 = 0 with width 10 and B at x2 = 10 overlap, because 0 + 10
		// >= 10.
		return    x1 <= x2 + c2[ COLLISION_WIDTH ]
			   && x1 + c1[ COLLISION_WIDTH ] >= x2 
			   && y1 <= y2 + c2[ COLLISION_HEIGHT ]
			   && y1 + c1[ COLLISION_HEIGHT ] >= y2;
	}
	
	
	public int getCollisionX()
	{
		// Relative to x for the current layer; getCollisionLeftX adds the position.
		return collisionRect[curAnimationSequence[frameIndex]][COLLISION_X];
	}
	
	public int getCollisionWidth()
	{
		return collisionRect[curAnimationSequence[frameIndex]][COLLISION_WIDTH];
	}
	
	public int getCollisionY()
	{
		return collisionRect[curAnimationSequence[frameIndex]][COLLISION_Y];
	}
	
	public int getCollisionHeight()
	{
		return collisionRect[curAnimationSequence[frameIndex]][COLLISION_HEIGHT];
	}
	
	public int getCollisionLeftX()
	{
		return x + getCollisionX();
	}
	
	public int getCollisionRightX()
	{
		return getCollisionLeftX() + getCollisionWidth();
	}
	
	
	public int getFrame()
	{
		return frameIndex;
	}


	public int getFrameSequenceLength()
	{
		return curAnimationSequence.length;
	}


	public int getRawFrameCount()
	{
		return spriteImages.length;
	}


	public int getX()
	{
		return x;
	}


	public int getY()
	{
		return y;
	}


	public int getCenterX()
	{
		// Bound {-10, -20, 40, 60} at x = 100 gives 100 - 10 + 20 = 110.
		return x + spriteBound[ 0 ] + ( spriteBound[ 2 ] >> 1 );
	}


	public int getCenterY()
	{
		return y + spriteBound[ 1 ] + ( spriteBound[ 3 ] >> 1 );
	}


	public int getLeftX()
	{
		return x + spriteBound[ 0 ];
	}


	public int getTopY()
	{
		return y + spriteBound[ 1 ];
	}


	public int getRightX()
	{
		return x + spriteBound[ 0 ] + spriteBound[ 2 ];
	}


	public int getBottomY()
	{
		return y + spriteBound[ 1 ] + spriteBound[ 3 ];
	}
	
	
	public int getWidth()
	{
		return spriteBound[ 2 ];
	}
	
	
	public int getHeight()
	{
		return spriteBound[ 3 ];
	}
	
	
	/**
	 * Sums every step delay of the row: three 100 ms steps give 300.
	 */
	public int getAnimationSequenceDuration( int sequenceIndex )
	{
		int duration = 0;

		for( int i = 0; i < animationSequences[ sequenceIndex ].length; i++ )
		{
			duration += animationDelay[ sequenceIndex ][ i ];
		}
		return duration;
	}


	public int getSequenceIndex()
	{
		return curSequenceGroupIndex;
	}


	public void setFrame( int frameIndex )
	{
		// Indices at or past the end of the current sequence are ignored and the frame stays as it
		// was.
		if( frameIndex < curAnimationSequence.length )
			this.frameIndex = (byte)frameIndex;
	}


	public boolean isVisible()
	{
		return isVisible;
	}


	public void setVisible( boolean isVisible)
	{
		this.isVisible = isVisible;
	}


	public void setPosition( int x, int y )
	{
		this.x = x;
		this.y = y;
	}


	public void nextFrame()
	{
		// Wraps to 0 regardless of loops and without touching curFrameTime or animationDone.
		frameIndex++;
		
		if( frameIndex >= curAnimationSequence.length )
		{
			frameIndex = 0;
		}
	}


	public void setFrameSequence( final byte[] frameSequence )
	{
		// Restarts at step 0; tickAnimation still reads delays from the row named by
		// curSequenceGroupIndex.
		curAnimationSequence = frameSequence;
		frameIndex           = 0;
	}


	public void setFrameSequence( final int sequenceGroup )
	{
		// Null sequences or an index at or past the row count leave the sprite unchanged.
		if( animationSequences != null && sequenceGroup < animationSequences.length )
		{
			setFrameSequence( animationSequences[ sequenceGroup ] );
			curSequenceGroupIndex = sequenceGroup; 
		}
	}
	
	
	/**
	 * Resets timing and the done flag; seqIndex must be a valid row.
	 */
	public void startAnimation( int seqIndex, int loops )
	{
		frameIndex           = 0;
		curFrameTime         = 0;
		curSequenceGroupIndex      = seqIndex;
		curAnimationSequence = animationSequences[ curSequenceGroupIndex ];
		this.loops           = loops;
		animationDone        = false;
	}
	
	
	public void tickAnimation( int dt )
	{
		curFrameTime  += dt;
		// The delay is read once per call, so every step taken in one tick uses the current step's
		// delay: with 100 ms steps, dt = 250 advances two steps and leaves curFrameTime at 50.
		short delay = animationDelay[ curSequenceGroupIndex ][ frameIndex ];
		
		while( curFrameTime >= delay )
		{
			++frameIndex;
			
			if( frameIndex >= curAnimationSequence.length )
			{
				// More than one play left restarts the row; exactly one holds the last step and
				// sets animationDone; 0 or less loops without end.
				if( loops > 1 )
				{
					frameIndex = 0;
					--loops;
				}
				else
				{
					if( loops > 0 )
					{
						frameIndex    = curAnimationSequence.length - 1;
						animationDone = true;
					}
					else
					{
						frameIndex = 0;
					}
				}
			}
			
			curFrameTime -= delay;
		}
	}
		
	
	/**
	 * frameIndex here is a layer index, not a step; callers pass curAnimationSequence[step].
	 */
	public void paint( Graphics g, final int frameIndex, int startX, int startY, boolean usingFPoint )
	{
		if( !isVisible )
		{
			return;
		}

		int destX = startX;
		int destY = startY;
		
		// With usingFPoint the position is scaled to screen units, and the test below uses the
		// unscaled actualSpriteBound to match.
		if( usingFPoint )
		{
			destX += GameWorld.scaleGameX( x );
			destY += GameWorld.scaleGameY( y );
		}
		else
		{
			destX += x;
			destY += y;
		}

		// оффскрин-клиппинг
		final int leftX = destX + actualSpriteBound[ 0 ];
		final int topY  = destY + actualSpriteBound[ 1 ];

		// Skips drawing when the bound box lies wholly outside 0..320 across or 0..222 down.
		if( leftX >= 320 || leftX + actualSpriteBound[ 2 ] <= 0 || topY >= 222 || topY + actualSpriteBound[ 3 ] <= 0 )
		{
			return;
		}

		final short[] imageIndices  = layerImageIndices[ frameIndex ];
		final short[]  imagesXs      = layerImageX[ frameIndex ];
		final short[]  imagesYs      = layerImageY[ frameIndex ];
		
		//отрисовка слоев в обратном порядке
		
		for( int i = imageIndices.length - 1; i >= 0; i-- )
		{
			spriteImages[ imageIndices[ i ] ].drawImage( g, destX + imagesXs[ i ], destY + imagesYs[ i ] );
		}
	}

	
	/**
	 * Draws the layer selected by the current step.
	 */
	public void paint( Graphics g, final int startX, final int startY, boolean usingFPoint )
	{
		paint( g, curAnimationSequence[ frameIndex ], startX, startY, usingFPoint );
	}

	
	public void paint( final Graphics g, final int startX, final int startY )
	{
		paint( g, curAnimationSequence[ frameIndex ], startX, startY, false );
	}
	
	
	public void paintAnchored( final Graphics g, final int startX, final int startY, final int anchor )
	{
		paintAnchored( g, curAnimationSequence[ frameIndex ], startX, startY, anchor );
	}
	
	
	/**
	 * Moves the origin so that the chosen edge or centre of the bound lands on startX, startY;
	 * LEFT wins over RIGHT, which wins over HCENTER, and TOP over BOTTOM over VCENTER.
	 */
	public void paintAnchored( final Graphics g, final int frameIndex, final int startX, final int startY, final int anchor )
	{
		int offsetX = startX;
		int offsetY = startY;
		
		if     ( ( anchor & Graphics.LEFT   ) != 0 ) offsetX -= spriteBound[ 0 ];
		else if( ( anchor & Graphics.RIGHT  ) != 0 ) offsetX  = offsetX - spriteBound[ 0 ] - spriteBound[ 2 ];
		else if( ( anchor & Graphics.HCENTER) != 0 ) offsetX  = offsetX - spriteBound[ 0 ] - ( spriteBound[ 2 ] >> 1 );
		
		if     ( ( anchor & Graphics.TOP    ) != 0 ) offsetY -= spriteBound[ 1 ];
		else if( ( anchor & Graphics.BOTTOM ) != 0 ) offsetY  = offsetY - spriteBound[ 1 ] - spriteBound[ 3 ];
		else if( ( anchor & Graphics.VCENTER) != 0 ) offsetY  = offsetY - spriteBound[ 1 ] - ( spriteBound[ 3 ] >> 1 );
		
		paint( g, frameIndex, offsetX, offsetY, false );
	}

	
	/**
	 * Only a sprite that loaded and cached itself gets past this test; it leaves each image's user
	 * array, and an image with no users left is evicted.
	 */
	public void releaseBaseSprite()
	{
		if( spriteKey != null )
		{
			if( spriteImageKeys != null )
			{
				for( int i = 0; i < spriteImageKeys.length; i++ )
				{
					String key = String.valueOf( spriteImageKeys[ i ] );
					SGSprite[] spriteRef = (SGSprite[])cachedSpriteImageRef.get( key );
					
					if( spriteRef != null )
					{
						for( int j = 0; j < spriteRef.length; j++ )
						{
							// Only the first match is removed, matching the single append made per
							// load.
							if( spriteRef[ j ] == this )
							{
								SGSprite[] newRef = new SGSprite[ spriteRef.length - 1 ];
								System.arraycopy( spriteRef, 0, newRef, 0, j );
								System.arraycopy( spriteRef, j + 1, newRef, j, newRef.length - j );
								spriteRef = newRef;
								break;
							}
						}
						
						if( spriteRef.length == 0 )
						{
							cachedSpriteImages.remove  ( key );
							cachedSpriteImageRef.remove( key );
						}
						else
						{
							cachedSpriteImageRef.put( key, spriteRef );							
						}
					}
				}
			}
			
			// The next constructor with this key reads the resource again instead of cloning.
			cachedSprites.remove( spriteKey );
		}
	}
	

	/**
	 * Live sprites keep their arrays; only later loads and constructors see the empty tables.
	 */
	public static void releaseAllCaches()
	{
		cachedSprites       .clear();
		cachedSpriteImageRef.clear();
		cachedSpriteImages  .clear();
	}
}
