/*
 * Builds and draws a tile map from archive data held in static state shared by every method here.
 * init stores the definition tables and fills objectCache with areas, and setActiveEntity picks
 * the area whose file name and background colour later calls use. allocateTiles sizes the per-tile
 * arrays from sizeX, sizeY and mapHeader. loadRegion then decodes one archive file into the base
 * tile arrays and per-region lists for up to three upper layers, smooths underlay colours into
 * packed RGB, and queues map markers. After setViewport, drawScene paints the grid and renderScene
 * moves the queued markers to their screen positions; the required call order is init,
 * setActiveEntity, allocateTiles, computeColors, loadRegion, setViewport, then the draw calls.
 */
package unnamed;

final class MapScene {
   /**
    * Overlay byte per tile at index x + y * sizeX, read as unsigned; 0 means no overlay, and any
    * other value k indexes colorPalette directly.
    */
   private static byte[] tileOverlays;
   /**
    * One-element array reused for tiles that hold a single object, so the Integer stored in
    * tileObjects can go through the array-based drawTileLayer and drawOverlays; its contents are
    * overwritten on every such tile.
    */
   private static int[] singleValueBuf = new int[1];
   static Object[] configTable;
   /**
    * Fixed at class load to a whole number from -5 to 5: Math.random() * 11.0 lies in [0, 11), the
    * cast truncates it to 0..10, and subtracting 5 shifts that range.
    */
   static int jitterY = (int)(Math.random() * 11.0) - 5;
   /**
    * Absolute tile coordinate subtracted to get array positions; regionOriginX >> 6 is the first
    * region index, so bucket index = regionX - (regionOriginX >> 6).
    */
   static int regionOriginX;
   static Object[] textureDefs;
   static Object[] itemDefs;
   /**
    * Flag counterpart of singleValueBuf, filled from tileObjectFlags for the same single-object
    * tile just before each draw call.
    */
   private static byte[] singleFlagBuf = new byte[1];
   static int screenTop;
   /**
    * Bits 16-23 of each tile's smoothed underlay RGB, with tileColors holding bits 0-15; drawGrid
    * and loadRegion recombine them as (high << 16) + low.
    */
   private static byte[] tileRgbHigh;
   static Object[] activeEntity;
   /**
    * Low six bits pick the overlay shape (0 means a plain fill) and bits 6-7 are passed on to
    * TileShapes.draw.
    */
   private static byte[] tileOverlayShapes;
   /**
    * Flag byte of a tile's object when that tile holds exactly one; low six bits give the object
    * type and bits 6-7 its orientation, as in the DataNode byte arrays.
    */
   private static byte[] tileObjectFlags;
   /**
    * Markers are added at the front by queueVisibleEntities and queueSpawns, and renderQueue walks
    * and returns this same queue.
    */
   static Queue renderQueue = new Queue();
   /**
    * Indexed [layer - 1][regionX][regionY] with region indices relative to the origin; each list
    * holds the tiles of upper layers 1 to 3 that fall in one 64x64 region.
    */
   private static LinkedList[][][] layerBuckets;
   static int screenRight;
   static float scaleY;
   /**
    * View bounds in tiles, relative to the region origin; set by setViewport and used as the
    * visible range by every draw method.
    */
   static int viewMaxX;
   static int sizeY;
   static Object[] mapArchive;
   static int viewMaxY;
   static int regionOriginY;
   static float scaleX;
   /**
    * Per-tile objects: null when there are none, an Integer when there is exactly one (its flag is
    * then in tileObjectFlags), or a DataNode of id and flag arrays when there are several.
    */
   private static Object[] tileObjects;
   private static byte[] tileUnderlays;
   /**
    * Fixed at class load to a whole number from -8 to 8, by truncating Math.random() * 17.0 to
    * 0..16 and subtracting 8.
    */
   static int jitterX = (int)(Math.random() * 17.0) - 8;
   static int screenLeft;
   /**
    * Areas keyed by an int read from each area; filled by init and walked with first and next by
    * findVisible and collectMatching, which share its iteration position.
    */
   private static IntKeyedCache objectCache = new IntKeyedCache(16);
   static int viewMinY;
   private static short[] tileColors;
   /**
    * Sized count + 1 by allocateTiles; computeColors writes the colour of definition i to slot i +
    * 1, so a stored overlay value indexes it directly and slot 0 stays 0.
    */
   private static int[] colorPalette;
   static int screenBottom;
   private static Object[] mapHeader;
   /**
    * Passed unchanged to TileShapes.draw for shaped overlays.
    */
   static byte[][][] tileHeights;
   /**
    * Two names decoded once at class load: index 0 selects the archive group in init and index 1
    * selects the file read by loadRegion.
    */
   private static final String[] lookupKeys = new String[]{xorDecode(xorChars("")), xorDecode(xorChars(""))};
   private static Object[] underlayDefs;
   static int viewMinX;
   static Object[] animDefs;
   static Object[] spawnList;
   /**
    * Passed unchanged to TileShapes.draw with each shaped overlay.
    */
   static int rotation;
   static int sizeX;

   /**
    * Fills colorPalette[1..count] from the header's definition count, leaving slot 0 as the empty
    * value; allocateTiles must run first because it sizes the palette to exactly count + 1.
    */
   static final void computeColors(Owner owner, int hueShift, int lightShift) {
      for(int index = 0; index < ((int[])mapHeader[1])[1] * 1351894581; ++index) {
         colorPalette[index + 1] = tileColor(owner, index, hueShift, lightShift);
      }

   }

   /**
    * Converts the marker's tile position into screen coordinates with 16.16 fixed-point steps: x =
    * screenLeft + ((offsetX + stepX * (tileX - viewMinX)) >> 16), and y is measured upward from
    * screenBottom. For example, with stepX = 4 << 16, screenLeft 0 and a marker 10 tiles right of
    * viewMinX, x becomes 40.
    */
   private static final void updateBounds(Renderer renderer, Object[] marker, int stepX, int stepY, int offsetX, int offsetY) {
      ((int[])marker[2])[2] = (screenLeft + (offsetX + stepX * (((int[])marker[2])[1] * -605659237 - viewMinX) >> 16)) * -312276659;
      ((int[])marker[2])[5] = (screenBottom - (offsetY + stepY * (((int[])marker[2])[4] * 111260099 - viewMinY) >> 16)) * -1289724145;
   }

   /**
    * Paints one tile's ground (underlay, then plain or shaped overlay), then passes line edges for
    * objects that have no sprite to the renderer; objects with a sprite are left to drawOverlays.
    */
   private static final void drawTileLayer(Renderer renderer, int x, int y, int width, int height, int underlayColour, int overlay, int overlayShape, int[] objectIds, byte[] objectFlags, boolean baseLayer) {
      // Base-layer tiles are always painted so every cell is covered, while upper-layer tiles with
      // no underlay colour and no overlay are skipped so the lower layer stays visible.
      if(baseLayer || underlayColour != 0 || overlay > 0) {
         if(overlay == 0) {
            renderer.r(x, y, width, height, underlayColour, 0);
         } else {
            int shape = overlayShape & 63;
            // A shaped overlay needs at least 2 pixels each way, so shape 0 or a 1-pixel-wide or
            // 1-pixel-high tile falls back to a flat fill in the overlay's palette colour.
            if(shape == 0 || width <= 1 || height <= 1) {
               int overlayColour = colorPalette[overlay];
               // On upper layers, an overlay whose palette colour is 0 (computeColors produced no
               // colour for it) draws nothing.
               if(baseLayer || overlayColour != 0) {
                  renderer.r(x, y, width, height, overlayColour, 0);
               }

            } else {
               // Upper layers pass 1 here and the base layer passes 0, so TileShapes.draw can tell
               // the two apart.
               int transparent = baseLayer?0:1;
               TileShapes.draw(overlayShape >> 6 & 3, rotation, y, shape, underlayColour, transparent, height, width, colorPalette[overlay], renderer, tileHeights, x, -108);
            }
         }
      }

      if(objectIds == null) {
         return;
      } else {
         // right and bottom are the last pixel column and row inside the tile; for a 1-pixel tile
         // both equal the tile's own x or y.
         int right;
         if(width == 1) {
            right = x;
         } else {
            right = x + width - 1;
         }

         int bottom;
         if(height == 1) {
            bottom = y;
         } else {
            bottom = y + height - 1;
         }

         for(int i = 0; i < objectIds.length; ++i) {
            // Only object types 0, 2, 3 and 9 produce marks here, and only when the definition's
            // sprite slot (the same value drawOverlays reads as spriteId) is -1.
            int type = objectFlags[i] & 63;
            if(type == 0 || type == 2 || type == 3 || type == 9) {
               Object[] definition = DefinitionLookup.get(1, itemDefs, objectIds[i]);
               if(((int[])definition[1])[30] * 1320101093 == -1) {
                  // Default edge colour; it is replaced by the second constant when the
                  // definition's int slot 37 reads 1.
                  int colour = -3355444;
                  if(((int[])definition[1])[37] * -78677747 == 1) {
                     colour = -3407872;
                  }

                  // Bits 6-7 choose the tile side. For type 0, orientation 0 passes (x, y, height)
                  // to HA and 2 moves that to the right column; 1 passes (x, y, width) to T and 3
                  // moves that to the bottom row.
                  int orientation = objectFlags[i] >> 6 & 3;
                  if(type == 0) {
                     if(orientation == 0) {
                        renderer.HA(x, y, height, colour, 0);
                     } else if(orientation == 1) {
                        renderer.T(x, y, width, colour, 0);
                     } else if(orientation == 2) {
                        renderer.HA(right, y, height, colour, 0);
                     } else {
                        renderer.T(x, bottom, width, colour, 0);
                     }
                  } else if(type == 2) {
                     // Type 2 makes two calls per orientation: HA with colour -1 at the left or
                     // right column, and T with the edge colour at the top or bottom row.
                     // Orientations 0 to 3 pair left-top, right-top, right-bottom and left-bottom.
                     if(orientation == 0) {
                        renderer.HA(x, y, height, -1, 0);
                        renderer.T(x, y, width, colour, 0);
                     } else if(orientation == 1) {
                        renderer.HA(right, y, height, -1, 0);
                        renderer.T(x, y, width, colour, 0);
                     } else if(orientation == 2) {
                        renderer.HA(right, y, height, -1, 0);
                        renderer.T(x, bottom, width, colour, 0);
                     } else {
                        renderer.HA(x, y, height, -1, 0);
                        renderer.T(x, bottom, width, colour, 0);
                     }
                  } else if(type == 3) {
                     // Type 3 passes one-pixel calls at a single corner: 0 top-left, 1 top-right,
                     // 2 bottom-right, 3 bottom-left.
                     if(orientation == 0) {
                        renderer.T(x, y, 1, colour, 0);
                     } else if(orientation == 1) {
                        renderer.T(right, y, 1, colour, 0);
                     } else if(orientation == 2) {
                        renderer.T(right, bottom, 1, colour, 0);
                     } else {
                        renderer.T(x, bottom, 1, colour, 0);
                     }
                  } else if(type == 9) {
                     // Type 9 steps along a diagonal one pixel at a time for height steps:
                     // orientations 1 and 3 go from (x, y) with y increasing, and 0 and 2 go from
                     // (x, bottom) with y decreasing.
                     if(orientation != 0 && orientation != 2) {
                        for(int step = 0; step < height; ++step) {
                           renderer.T(x + step, y + step, 1, colour, 0);
                        }
                     } else {
                        for(int step = 0; step < height; ++step) {
                           renderer.T(x + step, bottom - step, 1, colour, 0);
                        }
                     }
                  }
               }
            }
         }

      }
   }

   /**
    * Reads one tile record from the buffer and stores it either in the base arrays (layer 0) or as
    * a WaveformParams entry in layerBuckets (layers 1 to 3). Records must be read in exactly the
    * order loadRegion calls this, since each call consumes a variable number of values.
    */
   private static final void decodeTile(Renderer renderer, Object[] buffer, int regionX, int regionY, int tileX, int tileY, int[] underlayPalette, int[] overlayPalette) {
      int flags = ParamFlagReader.readValue(false, buffer);
      int index = tileX + tileY * sizeX;
      // Compact form when bit 0 is clear: bit 1 picks overlay (set) or underlay (clear), and bits
      // 2-7 give a palette slot. For flags = 20, bit 1 is clear and (20 >> 2) & 63 = 5, so the
      // underlay becomes underlayPalette[5].
      if((flags & 1) == 0) {
         boolean isUnderlay = (flags & 2) == 0;
         int paletteIndex = flags >> 2 & 63;
         // Slot 62 leaves the tile's arrays unchanged.
         if(paletteIndex == 62) {
            return;
         }

         int value;
         // Slot 63 means the value is read inline instead of from a palette.
         if(paletteIndex == 63) {
            value = ParamFlagReader.readValue(false, buffer);
         } else if(isUnderlay) {
            value = underlayPalette[paletteIndex];
         } else {
            value = overlayPalette[paletteIndex];
         }

         // Writing an underlay clears the overlay; writing an overlay clears the shape and reads
         // the underlay byte that follows it in the record.
         if(isUnderlay) {
            tileUnderlays[index] = (byte)value;
            tileOverlays[index] = 0;
         } else {
            tileOverlays[index] = (byte)value;
            tileOverlayShapes[index] = 0;
            tileUnderlays[index] = ByteReader.readByte(buffer, -54578567);
         }
      } else {
         // Full form when bit 0 is set: bits 1-2 hold the layer count minus one, so there are 1 to
         // 4 layers; bit 3 says overlay and shape follow, and bit 4 says an object count follows.
         // For flags = 27, there are (13 & 3) + 1 = 2 layers, and both bits 3 and 4 are set.
         int layers = (flags >> 1 & 3) + 1;
         boolean hasOverlay = (flags & 8) != 0;
         boolean hasObjects = (flags & 16) != 0;

         for(int layer = 0; layer < layers; ++layer) {
            int underlay = ParamFlagReader.readValue(false, buffer);
            int overlay = 0;
            int shape = 0;
            if(hasOverlay) {
               overlay = ParamFlagReader.readValue(false, buffer);
               shape = ParamFlagReader.readValue(false, buffer);
            }

            int objectCount = 0;
            if(hasObjects) {
               objectCount = ParamFlagReader.readValue(false, buffer);
            }

            int[] objectIds;
            byte[] objectFlags;
            // Layer 0 goes into the base arrays. A count of 0 leaves tileObjects untouched, a
            // count of 1 stores an Integer with its flag in tileObjectFlags, and a larger count
            // stores a DataNode.
            if(layer == 0) {
               tileUnderlays[index] = (byte)underlay;
               tileOverlays[index] = (byte)overlay;
               tileOverlayShapes[index] = (byte)shape;
               if(objectCount == 1) {
                  tileObjects[index] = new Integer(IntReader.readInt(5, buffer));
                  tileObjectFlags[index] = ByteReader.readByte(buffer, -54578567);
               } else if(objectCount > 1) {
                  objectIds = new int[objectCount];
                  objectFlags = new byte[objectCount];

                  for(int i = 0; i < objectCount; ++i) {
                     objectIds[i] = IntReader.readInt(5, buffer);
                     objectFlags[i] = ByteReader.readByte(buffer, -54578567);
                  }

                  tileObjects[index] = new DataNode(objectIds, objectFlags);
               }
            } else {
               objectIds = null;
               objectFlags = null;
               if(objectCount > 0) {
                  objectIds = new int[objectCount];
                  objectFlags = new byte[objectCount];

                  for(int i = 0; i < objectCount; ++i) {
                     objectIds[i] = IntReader.readInt(5, buffer);
                     objectFlags[i] = ByteReader.readByte(buffer, -54578567);
                  }
               }

               // Buckets are created on first use, at the region index relative to regionOriginX
               // >> 6 and regionOriginY >> 6.
               if(layerBuckets[layer - 1][regionX - (regionOriginX >> 6)][regionY - (regionOriginY >> 6)] == null) {
                  layerBuckets[layer - 1][regionX - (regionOriginX >> 6)][regionY - (regionOriginY >> 6)] = new LinkedList();
               }

               // The tile is stored as its position inside the region (tileX & 63). When
               // regionOriginX is a multiple of 64 this equals the x loop offset in loadRegion,
               // and loadRegion and drawGrid rebuild the full position from it.
               WaveformParams entry = new WaveformParams(tileX & 63, tileY & 63, underlay, overlay, shape, objectIds, objectFlags);
               layerBuckets[layer - 1][regionX - (regionOriginX >> 6)][regionY - (regionOriginY >> 6)].addLast(entry);
            }
         }
      }

   }

   /**
    * Draws the sprites of a tile's objects whose definitions name a sprite. Each sprite is
    * anchored at the tile's bottom-left and may extend beyond the tile up and to the right.
    */
   private static final void drawOverlays(Renderer renderer, int x, int y, int width, int height, int[] objectIds, byte[] objectFlags) {
      if(objectIds == null) {
         return;
      } else {
         for(int i = 0; i < objectIds.length; ++i) {
            Object[] definition = DefinitionLookup.get(1, itemDefs, objectIds[i]);
            int spriteId = ((int[])definition[1])[30] * 1320101093;
            if(spriteId != -1) {
               Object[] spriteDefinition = TextureDefinitions.get(textureDefs, spriteId, (byte)122);
               // The orientation from flag bits 6-7 is passed only when the definition's boolean
               // slot 1 is set; otherwise 0 is passed.
               DrawTarget sprite = Constants.loadSprite(spriteDefinition, ((boolean[])definition[7])[9]?((boolean[])definition[7])[11]:false, renderer, -96, ((boolean[])definition[7])[1]?objectFlags[i] >> 6 & 3:0);
               if(sprite != null) {
                  // By default the draw size is tile pixels times sprite pixels divided by 4: an
                  // 8-pixel tile with a 16-pixel sprite gives 8 * 16 >> 2 = 32.
                  int drawWidth = width * sprite.getWidth() >> 2;
                  int drawHeight = height * sprite.getHeight() >> 2;
                  // When this sprite flag is set, the size comes from the object's footprint in
                  // tiles times the tile size, with width and height swapped when flag bit 6 is
                  // set (orientations 1 and 3).
                  if(((boolean[])spriteDefinition[0])[0]) {
                     int objectSizeX = ((int[])definition[1])[25] * 1535790095;
                     int objectSizeY = ((int[])definition[1])[38] * -1777734769;
                     if((objectFlags[i] >> 6 & 1) == 1) {
                        int swap = objectSizeX;
                        objectSizeX = objectSizeY;
                        objectSizeY = swap;
                     }

                     drawWidth = objectSizeX * width;
                     drawHeight = objectSizeY * height;
                  }

                  if(drawWidth != 0 && drawHeight != 0) {
                     if(((int[])spriteDefinition[1])[1] * -992826799 != 0) {
                        // The top is y - drawHeight + height so the bottom edge lines up with the
                        // tile's bottom: for y 100, height 8 and drawHeight 32, the sprite spans
                        // 76 to 108. A nonzero colour value is passed with its top eight bits set;
                        // a zero value uses outlineRect instead.
                        sprite.drawSprite(x, y - drawHeight + height, drawWidth, drawHeight, 0, -16777216 | ((int[])spriteDefinition[1])[1] * -992826799, 1);
                     } else {
                        sprite.outlineRect(x, y - drawHeight + height, drawWidth, drawHeight);
                     }
                  }
               }
            }
         }

      }
   }

   /**
    * Drops every per-tile array and the palette; allocateTiles and loadRegion must run again
    * before any draw, since the draw methods index these arrays directly.
    */
   static final void clearTileData() {
      tileUnderlays = null;
      tileRgbHigh = null;
      tileColors = null;
      tileOverlays = null;
      tileOverlayShapes = null;
      tileObjects = null;
      tileObjectFlags = null;
      layerBuckets = (LinkedList[][][])null;
      colorPalette = null;
   }

   // Draws tiles, then overlays, then the three extra layers of each 64x64 region.
   private static final void drawGrid(Renderer renderer, int stepX, int stepY, int offsetX, int offsetY) {
      // Tile counts of the view; one more column or row is added when the max edge lies inside the
      // map, so the partly visible last tile is drawn too.
      int columns = viewMaxX - viewMinX;
      int rows = viewMaxY - viewMinY;
      if(viewMaxX < sizeX) {
         ++columns;
      }

      if(viewMaxY < sizeY) {
         ++rows;
      }

      int columnOrMinRegionX;
      int leftOrMinRegionY;
      int widthOrMaxRegionX;
      int tileXOrLayer;
      int topOrRegionX;
      int heightOrRegionY;
      int tileYOrBaseX;
      for(columnOrMinRegionX = 0; columnOrMinRegionX < columns; ++columnOrMinRegionX) {
         // Each edge comes from the 16.16 step, and the width is the difference between successive
         // edges, so tiles touch without gaps. With stepX = 2.5 px, column 0 spans 0..2 (width 2)
         // and column 1 spans 2..5 (width 3).
         leftOrMinRegionY = (offsetX + stepX * columnOrMinRegionX >> 16) + screenLeft;
         widthOrMaxRegionX = (offsetX + stepX * (columnOrMinRegionX + 1) >> 16) + screenLeft - leftOrMinRegionY;
         if(widthOrMaxRegionX > 0) {
            tileXOrLayer = columnOrMinRegionX + viewMinX;
            // Columns outside the map take the else branch and are filled entirely with background
            // colour.
            if(tileXOrLayer >= 0 && tileXOrLayer < sizeX) {
               for(int row = 0; row < rows; ++row) {
                  // Rows are counted upward from screenBottom, so a tile's top comes from row + 1
                  // and its height is the pixel gap between rows row and row + 1.
                  topOrRegionX = screenBottom - (offsetY + stepY * (row + 1) >> 16);
                  heightOrRegionY = screenBottom - (offsetY + stepY * row >> 16) - topOrRegionX;
                  if(heightOrRegionY > 0) {
                     tileYOrBaseX = row + viewMinY;
                     int index = tileXOrLayer + tileYOrBaseX * sizeX;
                     int underlayColour = 0;
                     int overlay = 0;
                     Object objects = null;
                     if(tileYOrBaseX >= 0 && tileYOrBaseX < sizeY) {
                        // Rebuilds the smoothed underlay RGB; a nonzero colour gets its top eight
                        // bits set, while 0 stays 0 so it still means "no underlay".
                        underlayColour = ((tileRgbHigh[index] & 255) << 16) + (tileColors[index] & '\uffff');
                        if(underlayColour != 0) {
                           underlayColour |= -16777216;
                        }

                        overlay = tileOverlays[index] & 255;
                        objects = tileObjects[index];
                     }

                     // A tile with nothing on it gets a background colour: the active area's
                     // colour when it is not -1, otherwise a checkerboard of 4-tile blocks from
                     // bit 2 of x and y, otherwise the header's palette entry. For example, x = 5
                     // has bit 2 set and x = 3 does not.
                     if(underlayColour == 0 && overlay == 0 && objects == null) {
                        int colour;
                        if(((int[])activeEntity[1])[0] * -171448441 != -1) {
                           colour = -16777216 | ((int[])activeEntity[1])[0] * -171448441;
                        } else if((columnOrMinRegionX + viewMinX & 4) != (row + viewMaxY & 4)) {
                           colour = -11840664;
                        } else {
                           colour = colorPalette[((int[])mapHeader[1])[0] * 751747407 + 1];
                        }

                        // A palette slot that holds 0 is replaced so the fill always has its top
                        // eight bits set.
                        if(colour == 0) {
                           colour = -16777216;
                        }

                        renderer.r(leftOrMinRegionY, topOrRegionX, widthOrMaxRegionX, heightOrRegionY, colour, 0);
                     } else if(objects != null) {
                        if(objects instanceof DataNode) {
                           DataNode node = (DataNode)objects;
                           if(node != null) {
                              drawTileLayer(renderer, leftOrMinRegionY, topOrRegionX, widthOrMaxRegionX, heightOrRegionY, underlayColour, overlay, tileOverlayShapes[index], node.ints, node.bytes, true);
                           }
                        } else {
                           Integer objectId = (Integer)objects;
                           singleValueBuf[0] = objectId;
                           singleFlagBuf[0] = tileObjectFlags[index];
                           drawTileLayer(renderer, leftOrMinRegionY, topOrRegionX, widthOrMaxRegionX, heightOrRegionY, underlayColour, overlay, tileOverlayShapes[index], singleValueBuf, singleFlagBuf, true);
                        }
                     } else {
                        drawTileLayer(renderer, leftOrMinRegionY, topOrRegionX, widthOrMaxRegionX, heightOrRegionY, underlayColour, overlay, tileOverlayShapes[index], (int[])null, (byte[])null, true);
                     }
                  }
               }
            } else {
               for(int row = 0; row < rows; ++row) {
                  topOrRegionX = screenBottom - (offsetY + stepY * (row + 1) >> 16);
                  heightOrRegionY = screenBottom - (offsetY + stepY * row >> 16) - topOrRegionX;
                  int colour;
                  if(((int[])activeEntity[1])[0] * -171448441 != -1) {
                     colour = -16777216 | ((int[])activeEntity[1])[0] * -171448441;
                  } else if((columnOrMinRegionX + viewMinX & 4) != (row + viewMaxY & 4)) {
                     colour = -11840664;
                  } else {
                     colour = colorPalette[((int[])mapHeader[1])[0] * 751747407 + 1];
                  }

                  if(colour == 0) {
                     colour = -16777216;
                  }

                  renderer.r(leftOrMinRegionY, topOrRegionX, widthOrMaxRegionX, heightOrRegionY, colour, 0);
               }
            }
         }
      }

      // Second pass, for sprites only: it reaches 16 tiles past every side of the view, because a
      // sprite is anchored at its tile's bottom-left and can reach into the view from a tile just
      // outside it.
      for(columnOrMinRegionX = -16; columnOrMinRegionX < columns + 16; ++columnOrMinRegionX) {
         leftOrMinRegionY = (offsetX + stepX * columnOrMinRegionX >> 16) + screenLeft;
         widthOrMaxRegionX = (offsetX + stepX * (columnOrMinRegionX + 1) >> 16) + screenLeft - leftOrMinRegionY;
         if(widthOrMaxRegionX > 0) {
            tileXOrLayer = columnOrMinRegionX + viewMinX;
            if(tileXOrLayer >= 0 && tileXOrLayer < sizeX) {
               for(int row = -16; row < rows + 16; ++row) {
                  topOrRegionX = screenBottom - (offsetY + stepY * (row + 1) >> 16);
                  heightOrRegionY = screenBottom - (offsetY + stepY * row >> 16) - topOrRegionX;
                  if(heightOrRegionY > 0) {
                     tileYOrBaseX = row + viewMinY;
                     if(tileYOrBaseX >= 0 && tileYOrBaseX < sizeY) {
                        Object objects = tileObjects[tileXOrLayer + tileYOrBaseX * sizeX];
                        if(objects != null) {
                           if(objects instanceof DataNode) {
                              DataNode node = (DataNode)objects;
                              if(node != null) {
                                 drawOverlays(renderer, leftOrMinRegionY, topOrRegionX, widthOrMaxRegionX, heightOrRegionY, node.ints, node.bytes);
                              }
                           } else {
                              Integer objectId = (Integer)objects;
                              singleValueBuf[0] = objectId;
                              singleFlagBuf[0] = tileObjectFlags[tileXOrLayer + tileYOrBaseX * sizeX];
                              drawOverlays(renderer, leftOrMinRegionY, topOrRegionX, widthOrMaxRegionX, heightOrRegionY, singleValueBuf, singleFlagBuf);
                           }
                        } else {
                           drawOverlays(renderer, leftOrMinRegionY, topOrRegionX, widthOrMaxRegionX, heightOrRegionY, (int[])null, (byte[])null);
                        }
                     }
                  }
               }
            }
         }
      }

      // Region range covered by the view is the view bounds >> 6, clamped to the bucket array
      // sizes; viewMinX = 100, for example, starts at region 1.
      columnOrMinRegionX = viewMinX >> 6;
      leftOrMinRegionY = viewMinY >> 6;
      if(columnOrMinRegionX < 0) {
         columnOrMinRegionX = 0;
      }

      if(leftOrMinRegionY < 0) {
         leftOrMinRegionY = 0;
      }

      widthOrMaxRegionX = viewMaxX >> 6;
      int maxRegionY = viewMaxY >> 6;
      if(widthOrMaxRegionX >= layerBuckets[0].length) {
         widthOrMaxRegionX = layerBuckets[0].length - 1;
      }

      if(maxRegionY >= layerBuckets[0][0].length) {
         maxRegionY = layerBuckets[0][0].length - 1;
      }

      // Each of the three layers draws its ground first and then its sprites, so a higher layer's
      // ground is painted over lower layers' sprites.
      for(tileXOrLayer = 0; tileXOrLayer < 3; ++tileXOrLayer) {
         for(topOrRegionX = columnOrMinRegionX; topOrRegionX <= widthOrMaxRegionX; ++topOrRegionX) {
            for(heightOrRegionY = leftOrMinRegionY; heightOrRegionY <= maxRegionY; ++heightOrRegionY) {
               LinkedList entries = layerBuckets[tileXOrLayer][topOrRegionX][heightOrRegionY];
               if(entries != null) {
                  tileYOrBaseX = (topOrRegionX + (regionOriginX >> 6)) * 64;
                  int baseY = (heightOrRegionY + (regionOriginY >> 6)) * 64;

                  WaveformParams entry;
                  // The list is walked through pollFirst and removeLast. loadRegion and
                  // queueVisibleEntities walk the same lists the same way, so whatever those calls
                  // do to a list happens at each of those places.
                  for(entry = (WaveformParams)entries.pollFirst(); entry != null; entry = (WaveformParams)entries.removeLast()) {
                     // Converts the stored in-region tile back to a column of the view. With
                     // origin 0, region 1, tileX 5 and viewMinX 60, this gives 64 + 5 - 60 = 9,
                     // the same column numbering as the first pass.
                     int column = tileYOrBaseX + entry.tileX - regionOriginX - viewMinX;
                     int row = baseY + entry.tileY - regionOriginY - viewMinY;
                     int left = (offsetX + stepX * column >> 16) + screenLeft;
                     int right = (offsetX + stepX * (column + 1) >> 16) + screenLeft;
                     int top = screenBottom - (offsetY + stepY * (row + 1) >> 16);
                     // The upper-layer flag is false here, so empty entries are skipped and the
                     // base layer shows through.
                     drawTileLayer(renderer, left, top, right - left, screenBottom - (offsetY + stepY * row >> 16) - top, entry.underlay, entry.overlay & 255, entry.shape, entry.objectIds, entry.objectFlags, false);
                  }
               }
            }
         }

         for(topOrRegionX = columnOrMinRegionX; topOrRegionX <= widthOrMaxRegionX; ++topOrRegionX) {
            for(heightOrRegionY = leftOrMinRegionY; heightOrRegionY <= maxRegionY; ++heightOrRegionY) {
               LinkedList entries = layerBuckets[tileXOrLayer][topOrRegionX][heightOrRegionY];
               if(entries != null) {
                  tileYOrBaseX = (topOrRegionX + (regionOriginX >> 6)) * 64;
                  int baseY = (heightOrRegionY + (regionOriginY >> 6)) * 64;

                  WaveformParams entry;
                  for(entry = (WaveformParams)entries.pollFirst(); entry != null; entry = (WaveformParams)entries.removeLast()) {
                     int column = tileYOrBaseX + entry.tileX - regionOriginX - viewMinX;
                     int row = baseY + entry.tileY - regionOriginY - viewMinY;
                     int left = (offsetX + stepX * column >> 16) + screenLeft;
                     int right = (offsetX + stepX * (column + 1) >> 16) + screenLeft;
                     int top = screenBottom - (offsetY + stepY * (row + 1) >> 16);
                     drawOverlays(renderer, left, top, right - left, screenBottom - (offsetY + stepY * row >> 16) - top, entry.objectIds, entry.objectFlags);
                  }
               }
            }
         }
      }

   }

   /**
    * Projects the polygon's vertex offsets, taken as x,y pairs and added to the marker's tile
    * position, linearly into the screen rectangle, with y measured up from screenBottom. Its edges
    * are then drawn in one of two ways, chosen by the polygon's int slot 22. The view spans must
    * be nonzero because they divide here.
    */
   static final void drawObject(Renderer renderer, Object[] marker, Object[] polygon) {
      if(polygon[7] != null) {
         int[] points = new int[((int[])polygon[7]).length];

         for(int i = 0; i < points.length / 2; ++i) {
            int tileX = ((int[])polygon[7])[i * 2] + ((int[])marker[2])[1] * -605659237;
            int tileY = ((int[])polygon[7])[i * 2 + 1] + ((int[])marker[2])[4] * 111260099;
            // Integer projection: with screenLeft 0, screenRight 400 and a view of 0..100, tileX
            // 25 maps to 400 * 25 / 100 = 100.
            points[i * 2] = screenLeft + (screenRight - screenLeft) * (tileX - viewMinX) / (viewMaxX - viewMinX);
            points[i * 2 + 1] = screenBottom - (screenBottom - screenTop) * (tileY - viewMinY) / (viewMaxY - viewMinY);
         }

         Sweep.prepare(renderer, points, ((int[])polygon[1])[18] * 1431362043);
         // When slot 22 is positive, each edge goes to renderer.a with its endpoints ordered by x,
         // and by y when the x values are equal; slots 22, 27 and 26 are passed along.
         if(((int[])polygon[1])[22] * 1366652175 > 0) {
            for(int i = 0; i < points.length / 2 - 1; ++i) {
               int x1 = points[i * 2];
               int y1 = points[i * 2 + 1];
               int x2 = points[(i + 1) * 2];
               int y2 = points[(i + 1) * 2 + 1];
               if(x2 < x1) {
                  int swapX = x1;
                  int swapY = y1;
                  x1 = x2;
                  y1 = y2;
                  x2 = swapX;
                  y2 = swapY;
               } else if(x2 == x1 && y2 < y1) {
                  int swapY = y1;
                  y1 = y2;
                  y2 = swapY;
               }

               // Edge i takes its colour from polygon[5], at the index given by the unsigned byte
               // polygon[0][i].
               renderer.a(x1, y1, x2, y2, ((int[])polygon[5])[((byte[])polygon[0])[i] & 255], 1, ((int[])polygon[1])[22] * 1366652175, ((int[])polygon[1])[27] * -119702035, ((int[])polygon[1])[26] * 2059096159);
            }

            // Closing edge from the last vertex back to the first, using the colour index stored
            // last in polygon[0].
            int x1 = points[points.length - 2];
            int y1 = points[points.length - 1];
            int x2 = points[0];
            int y2 = points[1];
            if(x2 < x1) {
               int swapX = x1;
               int swapY = y1;
               x1 = x2;
               y1 = y2;
               x2 = swapX;
               y2 = swapY;
            } else if(x2 == x1 && y2 < y1) {
               int swapY = y1;
               y1 = y2;
               y2 = swapY;
            }

            renderer.a(x1, y1, x2, y2, ((int[])polygon[5])[((byte[])polygon[0])[((byte[])polygon[0]).length - 1] & 255], 1, ((int[])polygon[1])[22] * 1366652175, ((int[])polygon[1])[27] * -119702035, ((int[])polygon[1])[26] * 2059096159);
         } else {
            for(int i = 0; i < points.length / 2 - 1; ++i) {
               // drawLine takes the next vertex's x, the current x, the colour, a constant, then
               // the next vertex's y and the current y; the endpoints are not reordered on this
               // path.
               renderer.drawLine(points[(i + 1) * 2], points[i * 2], ((int[])polygon[5])[((byte[])polygon[0])[i] & 255], -122, points[(i + 1) * 2 + 1], points[i * 2 + 1]);
            }

            renderer.drawLine(points[0], points[points.length - 2], ((int[])polygon[5])[((byte[])polygon[0])[((byte[])polygon[0]).length - 1] & 255], -113, points[1], points[points.length - 1]);
         }

      }
   }

   private static char[] xorChars(String var0) {
      // toCharArray returns a new array, so the XOR steps below never change the source string.
      char[] var1 = var0.toCharArray();
      // Only single-character input gets this extra XOR with '0' before xorDecode runs.
      if(var1.length == 1) {
         var1[0] = (char)(var1[0] ^ '0');
      }

      return var1;
   }

   // Undoes the five-byte rolling XOR applied to the lookup keys.
   private static String xorDecode(char[] var0) {
      int var1 = var0.length;

      for(int var2 = 0; var1 > var2; ++var2) {
         char var3 = var0[var2];
         int var4;
         // The key for each char depends on its position modulo 5, so the same char decodes
         // differently at different positions.
         switch(var2 % 5) {
         case 0:
            var4 = 77;
            break;
         case 1:
            var4 = 87;
            break;
         case 2:
            var4 = 69;
            break;
         case 3:
            var4 = 24;
            break;
         default:
            var4 = 48;
         }

         var0[var2] = (char)(var3 ^ var4);
      }

      // Interned, so equal decoded keys share one String instance.
      return new String(var0).intern();
   }

   /**
    * Queues one marker for each object, on the base layer or in any bucket, whose definition gives
    * a marker id other than -1. Markers store tile positions relative to the region origin.
    */
   private static final void queueVisibleEntities() {
      int tileXOrLayer;
      int tileYOrRegionX;
      Object[] definition;
      int markerId;
      for(tileXOrLayer = 0; tileXOrLayer < sizeX; ++tileXOrLayer) {
         for(tileYOrRegionX = 0; tileYOrRegionX < sizeY; ++tileYOrRegionX) {
            Object objects = tileObjects[tileXOrLayer + tileYOrRegionX * sizeX];
            if(objects != null) {
               if(objects instanceof DataNode) {
                  DataNode node = (DataNode)objects;
                  if(node != null) {
                     for(int i = 0; i < node.ints.length; ++i) {
                        definition = DefinitionLookup.get(1, itemDefs, node.ints[i]);
                        markerId = ((int[])definition[1])[39] * 1042009377;
                        // When definition slot 2 is non-null, DefinitionTransforms.resolve may
                        // supply a variant whose marker id replaces the default; a null variant
                        // keeps the default.
                        if(definition[2] != null) {
                           Object[] variant = DefinitionTransforms.resolve(false, configTable, definition);
                           if(variant != null) {
                              markerId = ((int[])variant[1])[39] * 1042009377;
                           }
                        }

                        if(markerId != -1) {
                           Object[] marker = MapMarkers.create(new Object[3], 126, markerId);
                           ((int[])marker[2])[1] = tileXOrLayer * 2001727123;
                           ((int[])marker[2])[4] = tileYOrRegionX * 1866974955;
                           // Adding at the front means markers end up in reverse scan order.
                           renderQueue.addFirst(marker == null?null:(BaseSound)marker[1]);
                        }
                     }
                  }
               } else {
                  Integer objectId = (Integer)objects;
                  definition = DefinitionLookup.get(1, itemDefs, objectId.intValue());
                  markerId = ((int[])definition[1])[39] * 1042009377;
                  if(definition[2] != null) {
                     Object[] variant = DefinitionTransforms.resolve(false, configTable, definition);
                     if(variant != null) {
                        markerId = ((int[])variant[1])[39] * 1042009377;
                     }
                  }

                  if(markerId != -1) {
                     Object[] marker = MapMarkers.create(new Object[3], 127, markerId);
                     ((int[])marker[2])[1] = tileXOrLayer * 2001727123;
                     ((int[])marker[2])[4] = tileYOrRegionX * 1866974955;
                     renderQueue.addFirst(marker == null?null:(BaseSound)marker[1]);
                  }
               }
            }
         }
      }

      // Bucket tiles are stored by in-region position, so their absolute tile is rebuilt from the
      // bucket's region index plus the origin region before the origin is subtracted again.
      for(tileXOrLayer = 0; tileXOrLayer < 3; ++tileXOrLayer) {
         for(tileYOrRegionX = 0; tileYOrRegionX < layerBuckets[0].length; ++tileYOrRegionX) {
            for(int regionY = 0; regionY < layerBuckets[0][0].length; ++regionY) {
               LinkedList entries = layerBuckets[tileXOrLayer][tileYOrRegionX][regionY];
               if(entries != null) {
                  for(WaveformParams entry = (WaveformParams)entries.pollFirst(); entry != null; entry = (WaveformParams)entries.removeLast()) {
                     if(entry.objectIds != null) {
                        for(int i = 0; i < entry.objectIds.length; ++i) {
                           definition = DefinitionLookup.get(1, itemDefs, entry.objectIds[i]);
                           markerId = ((int[])definition[1])[39] * 1042009377;
                           if(definition[2] != null) {
                              Object[] variant = DefinitionTransforms.resolve(false, configTable, definition);
                              if(variant != null) {
                                 markerId = ((int[])variant[1])[39] * 1042009377;
                              }
                           }

                           if(markerId != -1) {
                              Object[] marker = MapMarkers.create(new Object[3], 123, markerId);
                              ((int[])marker[2])[1] = ((tileYOrRegionX + (regionOriginX >> 6)) * 64 + entry.tileX - regionOriginX) * 2001727123;
                              ((int[])marker[2])[4] = ((regionY + (regionOriginY >> 6)) * 64 + entry.tileY - regionOriginY) * 1866974955;
                              renderQueue.addFirst(marker == null?null:(BaseSound)marker[1]);
                           }
                        }
                     }
                  }
               }
            }
         }
      }

   }

   /**
    * Each packed spawn value is split into bits 28-29, bits 14-27 and bits 0-13 and passed to
    * VisibilityChecker.locate. A marker is queued only when locate returns true, at the location
    * it fills minus the region origin.
    */
   static final void queueSpawns() {
      int[] location = new int[3];

      for(int i = 0; i < ((int[])spawnList[1])[0] * -1339693215; ++i) {
         // For (1 << 28) | (3200 << 14) | 3100, the three values passed are 1, 3200 and 3100; each
         // 14-bit part tops out at 16383.
         if(VisibilityChecker.locate(((int[])spawnList[2])[i] >> 28 & 3, ((int[])spawnList[2])[i] >> 14 & 16383, location, ((int[])spawnList[2])[i] & 16383, activeEntity, 22603)) {
            Object[] marker = MapMarkers.create(new Object[3], 121, ((int[])spawnList[0])[i]);
            ((int[])marker[2])[1] = (location[1] - regionOriginX) * 2001727123;
            ((int[])marker[2])[4] = (location[2] - regionOriginY) * 1866974955;
            renderQueue.addFirst(marker == null?null:(BaseSound)marker[1]);
         }
      }

   }

   /**
    * Returns an opaque colour for definition index, or 0 when there is none. The priority is: slot
    * 8 colour, then texture colour, then slot 1 colour; slot 1 equal to -1 also gives 0.
    */
   private static final int tileColor(Owner owner, int index, int hueShift, int lightShift) {
      Object[] definition = TileDecoder.lookup(mapHeader, index, -107);
      if(definition == null) {
         return 0;
      } else {
         int texture = ((int[])definition[1])[3] * 2104262441;
         // A texture is ignored when the owner's object for it has boolean flag 4 set.
         if(texture >= 0 && ((boolean[])owner.fetchObjects(texture, -3007)[3])[4]) {
            texture = -1;
         }

         int colour = 0;
         if(((int[])definition[1])[8] * -1045358483 >= 0) {
            int hsl = ((int[])definition[1])[8] * -1045358483;
            // Lightness is the low 7 bits plus lightShift, clamped to 0..127: 120 + 20 gives 127.
            int lightness = hsl & 127;
            lightness += lightShift;
            if(lightness < 0) {
               lightness = 0;
            } else if(lightness > 127) {
               lightness = 127;
            }

            // The hue shift is added to the packed value and only bits 10-15 are kept (64512), so
            // hueShift = 1024 moves the hue one step. Bits 7-9 (896) and the clamped lightness are
            // then restored unchanged.
            int shifted = (hsl + hueShift & 64512) + (hsl & 896) + lightness;
            colour = Palette.colors[PaletteIndex.of(HslMath.scaleLightness(shifted, 96, 2), (byte)-70) & '\uffff'];
            colour |= -16777216;
         } else if(texture >= 0) {
            // The texture path uses the texture's own colour and ignores hueShift and lightShift.
            int hsl = HslMath.scaleLightness(((short[])owner.fetchObjects(texture, -3007)[2])[0], 96, 2);
            colour = Palette.colors[PaletteIndex.of(hsl, (byte)-12) & '\uffff'];
            colour |= -16777216;
         } else if(((int[])definition[1])[1] * 288678629 == -1) {
            colour = 0;
         } else {
            int hsl = ((int[])definition[1])[1] * 288678629;
            int lightness = hsl & 127;
            lightness += lightShift;
            if(lightness < 0) {
               lightness = 0;
            } else if(lightness > 127) {
               lightness = 127;
            }

            int shifted = (hsl + hueShift & 64512) + (hsl & 896) + lightness;
            colour = Palette.colors[PaletteIndex.of(HslMath.scaleLightness(shifted, 96, 2), (byte)-124) & '\uffff'];
            colour |= -16777216;
         }

         return colour;
      }
   }

   /**
    * Sets activeEntity to null when id is not cached; drawGrid and loadRegion read activeEntity
    * fields and need it set.
    */
   static final void setActiveEntity(int id) {
      Flags wrapper = (Flags)objectCache.findByKey(id);
      activeEntity = wrapper == null?null:wrapper.entry;
   }

   /**
    * Same lookup as setActiveEntity, without changing activeEntity.
    */
   static final Object[] getEntity(int id) {
      Flags wrapper = (Flags)objectCache.findByKey(id);
      return wrapper == null?null:wrapper.entry;
   }

   /**
    * Returns the first area in cache order whose boolean flag 0 is set and that AreaCheck.contains
    * reports as holding (x, y), or null if none does.
    */
   static final Object[] findVisible(int x, int y) {
      Flags wrapper;
      for(Object[] area = (wrapper = (Flags)objectCache.first()) == null?null:wrapper.entry; area != null; area = (wrapper = (Flags)objectCache.next()) == null?null:wrapper.entry) {
         if(((boolean[])area[3])[0] && AreaCheck.contains(area, x, (byte) -79, y)) {
            return area;
         }
      }

      return null;
   }

   static final Queue renderScene(Renderer renderer) {
      int columns = viewMaxX - viewMinX;
      int rows = viewMaxY - viewMinY;
      // Pixels per tile in 16.16 fixed point: 512 pixels over 64 tiles gives (512 << 16) / 64 = 8
      // << 16. A zero view span would divide by zero.
      int stepX = (screenRight - screenLeft << 16) / columns;
      int stepY = (screenBottom - screenTop << 16) / rows;
      byte offsetX = 0;
      int offsetY = 0;
      return renderQueue(renderer, stepX, stepY, offsetX, offsetY);
   }

   /**
    * Moves every queued marker to its screen position for the current view and returns the shared
    * queue itself, not a copy.
    */
   private static final Queue renderQueue(Renderer renderer, int stepX, int stepY, int offsetX, int offsetY) {
      QueueNode node;
      for(Object[] marker = (node = (QueueNode)renderQueue.startForward()) == null?null:node.entry; marker != null; marker = (node = (QueueNode)renderQueue.advanceNext()) == null?null:node.entry) {
         updateBounds(renderer, marker, stepX, stepY, offsetX, offsetY);
      }

      return renderQueue;
   }

   /**
    * sizeX, sizeY and mapHeader must be set first. Bucket dimensions drop partial regions, so
    * sizeX = 100 gives one bucket column. tileRgbHigh and tileColors are created later, by
    * loadRegion.
    */
   static final void allocateTiles() {
      tileUnderlays = new byte[sizeX * sizeY];
      tileOverlays = new byte[sizeX * sizeY];
      tileOverlayShapes = new byte[sizeX * sizeY];
      tileObjects = new Object[sizeX * sizeY];
      tileObjectFlags = new byte[sizeX * sizeY];
      layerBuckets = new LinkedList[3][sizeX >> 6][sizeY >> 6];
      colorPalette = new int[((int[])mapHeader[1])[1] * 1351894581 + 1];
   }

   static final void loadRegion(Renderer renderer, int hueShift, int lightShift) {
      // The file is named by lookupKeys[1] and the active area's string slot 5, so setActiveEntity
      // must have selected a non-null area.
      Object[] buffer = ByteTransform.wrap(ByteCodec.getFile(true, lookupKeys[1], (String)activeEntity[5], mapArchive), new Object[3], (byte)17);
      // The underlay palette and then the overlay palette each come as a count followed by that
      // many values; decodeTile resolves palette slots 0..61 through them.
      int underlayCount = ParamFlagReader.readValue(false, buffer);
      int[] underlayPalette = new int[underlayCount];

      int n;
      for(n = 0; n < underlayCount; ++n) {
         underlayPalette[n] = ParamFlagReader.readValue(false, buffer);
      }

      n = ParamFlagReader.readValue(false, buffer);
      int[] overlayPalette = new int[n];

      for(int i = 0; i < n; ++i) {
         overlayPalette[i] = ParamFlagReader.readValue(false, buffer);
      }

      // Records run until the read position reaches the end of the data. Kind 0 is a whole 64x64
      // region; any other kind is an 8x8 chunk at chunk coordinates x, y inside the region, so x =
      // 3, y = 5 covers region tiles 24..31 by 40..47.
      while(((int[])buffer[1])[0] * 188347689 < ((byte[])buffer[0]).length) {
         int kind = ParamFlagReader.readValue(false, buffer);
         int dx;
         int regionX;
         int regionY;
         int x;
         int y;
         if(kind == 0) {
            regionX = ParamFlagReader.readValue(false, buffer);
            regionY = ParamFlagReader.readValue(false, buffer);

            // Tiles are decoded with x in the outer loop and y in the inner one, which must match
            // the order the records were written in.
            for(x = 0; x < 64; ++x) {
               for(y = 0; y < 64; ++y) {
                  decodeTile(renderer, buffer, regionX, regionY, regionX * 64 + x - regionOriginX, regionY * 64 + y - regionOriginY, underlayPalette, overlayPalette);
               }
            }
         } else {
            regionX = ParamFlagReader.readValue(false, buffer);
            regionY = ParamFlagReader.readValue(false, buffer);
            x = ParamFlagReader.readValue(false, buffer);
            y = ParamFlagReader.readValue(false, buffer);

            for(dx = 0; dx < 8; ++dx) {
               for(int dy = 0; dy < 8; ++dy) {
                  decodeTile(renderer, buffer, regionX, regionY, regionX * 64 + x * 8 + dx - regionOriginX, regionY * 64 + y * 8 + dy - regionOriginY, underlayPalette, overlayPalette);
               }
            }
         }
      }

      Object unused = null;
      tileRgbHigh = new byte[sizeX * sizeY];
      tileColors = new short[sizeX * sizeY];

      // Each layer's underlays are laid into a full-size scratch array and smoothed into the
      // shared tileRgbHigh and tileColors. The resulting packed colour then replaces each entry's
      // underlay index, so entries hold ARGB from here on.
      for(n = 0; n < 3; ++n) {
         byte[] underlays = new byte[sizeX * sizeY];

         int regionX;
         for(regionX = 0; regionX < layerBuckets[n].length; ++regionX) {
            for(int regionY = 0; regionY < layerBuckets[n][0].length; ++regionY) {
               LinkedList entries = layerBuckets[n][regionX][regionY];
               if(entries != null) {
                  for(WaveformParams entry = (WaveformParams)entries.pollFirst(); entry != null; entry = (WaveformParams)entries.removeLast()) {
                     // The position is rebuilt from the bucket's relative region index and the
                     // in-region tile, matching the origin-relative array layout.
                     underlays[regionX * 64 + entry.tileX + (regionY * 64 + entry.tileY) * sizeX] = (byte)entry.underlay;
                  }
               }
            }
         }

         smoothTiles(underlays, tileRgbHigh, tileColors, hueShift, lightShift);

         for(regionX = 0; regionX < layerBuckets[n].length; ++regionX) {
            for(int regionY = 0; regionY < layerBuckets[n][0].length; ++regionY) {
               LinkedList entries = layerBuckets[n][regionX][regionY];
               if(entries != null) {
                  for(WaveformParams entry = (WaveformParams)entries.pollFirst(); entry != null; entry = (WaveformParams)entries.removeLast()) {
                     int index = regionX * 64 + entry.tileX + (regionY * 64 + entry.tileY) * sizeX;
                     entry.underlay = ((tileRgbHigh[index] & 255) << 16) + (tileColors[index] & '\uffff');
                     if(entry.underlay != 0) {
                        entry.underlay |= -16777216;
                     }
                  }
               }
            }
         }
      }

      // The base layer is smoothed last, so tileRgbHigh and tileColors end up holding base-layer
      // colours for drawGrid. tileUnderlays is then dropped, so decodeTile cannot run again until
      // allocateTiles runs.
      smoothTiles(tileUnderlays, tileRgbHigh, tileColors, hueShift, lightShift);
      tileUnderlays = null;
      queueVisibleEntities();
   }

   /**
    * Same test as findVisible, but every matching area's slot-2 node is collected instead of
    * returning the first match.
    */
   static final EntryQueue collectMatching(int x, int y) {
      EntryQueue matches = new EntryQueue();
      Flags wrapper;
      Object[] area = (wrapper = (Flags)objectCache.first()) == null?null:wrapper.entry;

      while(area != null) {
         if(((boolean[])area[3])[0] && AreaCheck.contains(area, x, (byte) -43, y)) {
            matches.addLast(area == null?null:(LinkedNode)area[2]);
         }

         area = (wrapper = (Flags)objectCache.next()) == null?null:wrapper.entry;
      }

      return matches;
   }

   // Averages underlay colours over an 11x11 tile window and writes the result as RGB.
   private static final void smoothTiles(byte[] underlays, byte[] rgbHigh, short[] rgbLow, int hueShift, int lightShift) {
      // Per-row sums over a sliding 11-column window. The outer loop starts at x = -5, adds column
      // x + 5 and removes column x - 5, so when x reaches 0 the sums cover columns 0..5.
      int[] hueSums = new int[sizeY];
      int[] saturationSums = new int[sizeY];
      int[] lightnessSums = new int[sizeY];
      int[] weightSums = new int[sizeY];
      int[] counts = new int[sizeY];

      int enterXOrHueTotal;
      for(int x = -5; x < sizeX; ++x) {
         enterXOrHueTotal = x + 5;
         int leaveX = x - 5;

         for(int y = 0; y < sizeY; ++y) {
            if(enterXOrHueTotal < sizeX) {
               int underlay = underlays[enterXOrHueTotal + y * sizeX] & 255;
               // Underlay 0 means none and adds nothing; value v uses definition v - 1.
               if(underlay > 0) {
                  Object[] definition = OverlayDefinitions.get((byte)112, underlayDefs, underlay - 1);
                  hueSums[y] += ((int[])definition[0])[2] * -291015515;
                  saturationSums[y] += ((int[])definition[0])[1] * -589736547;
                  lightnessSums[y] += ((int[])definition[0])[4] * 449710021;
                  weightSums[y] += ((int[])definition[0])[6] * -512693677;
                  ++counts[y];
               }
            }

            if(leaveX >= 0) {
               int underlay = underlays[leaveX + y * sizeX] & 255;
               if(underlay > 0) {
                  Object[] definition = OverlayDefinitions.get((byte)125, underlayDefs, underlay - 1);
                  hueSums[y] -= ((int[])definition[0])[2] * -291015515;
                  saturationSums[y] -= ((int[])definition[0])[1] * -589736547;
                  lightnessSums[y] -= ((int[])definition[0])[4] * 449710021;
                  weightSums[y] -= ((int[])definition[0])[6] * -512693677;
                  --counts[y];
               }
            }
         }

         // Second sliding window down each column over rows y - 5..y + 5, giving totals for the
         // 11x11 block centred on (x, y).
         if(x >= 0) {
            enterXOrHueTotal = 0;
            int saturationTotal = 0;
            int lightnessTotal = 0;
            int weightTotal = 0;
            int count = 0;

            for(int y = -5; y < sizeY; ++y) {
               int enterY = y + 5;
               if(enterY < sizeY) {
                  enterXOrHueTotal += hueSums[enterY];
                  saturationTotal += saturationSums[enterY];
                  lightnessTotal += lightnessSums[enterY];
                  weightTotal += weightSums[enterY];
                  count += counts[enterY];
               }

               int leaveY = y - 5;
               if(leaveY >= 0) {
                  enterXOrHueTotal -= hueSums[leaveY];
                  saturationTotal -= saturationSums[leaveY];
                  lightnessTotal -= lightnessSums[leaveY];
                  weightTotal -= weightSums[leaveY];
                  count -= counts[leaveY];
               }

               // Tiles whose window has no underlays are not written and keep their previous
               // values, which may come from an earlier layer since the output arrays are shared.
               if(y >= 0 && count > 0) {
                  int index = x + y * sizeX;
                  // A tile with no underlay of its own is set to 0 even when its neighbours have
                  // colour.
                  if((underlays[index] & 255) == 0) {
                     rgbHigh[index] = 0;
                     rgbLow[index] = 0;
                  } else {
                     int hsl;
                     if(weightTotal == 0) {
                        hsl = 0;
                     } else {
                        // Saturation and lightness are plain averages over count; hue is the
                        // weighted total times 256 divided by the weight total.
                        hsl = ColorMath.packHsl((byte)123, saturationTotal / count, lightnessTotal / count, enterXOrHueTotal * 256 / weightTotal);
                     }

                     int lightnessOrRgb = (hsl & 127) + lightShift;
                     if(lightnessOrRgb < 0) {
                        lightnessOrRgb = 0;
                     } else if(lightnessOrRgb > 127) {
                        lightnessOrRgb = 127;
                     }

                     hsl = (hsl + hueShift & 64512) + (hsl & 896) + lightnessOrRgb;
                     int scale = 96;
                     int scaledHsl;
                     if(-1 != hsl) {
                        // the shift distance reduces to 7
                        int scaledLightness = scale * (hsl & 127) >> -2146449049;
                        // Scaled lightness is clamped to 2..126; for example, 127 * 96 >> 7 gives
                        // 95.
                        if(scaledLightness >= 2) {
                           if(scaledLightness > 126) {
                              scaledLightness = 126;
                           }
                        } else {
                           scaledLightness = 2;
                        }

                        // Keeps bits 7-15 (65408) of the shifted value and replaces the lightness
                        // bits.
                        scaledHsl = scaledLightness + (hsl & 65408);
                     } else {
                        scaledHsl = 12345678;
                     }

                     lightnessOrRgb = Palette.colors[PaletteIndex.of(scaledHsl, (byte)-116) & '\uffff'];
                     // The RGB is split into bits 16-23 and bits 0-15, which drawGrid and
                     // loadRegion reassemble.
                     rgbHigh[index] = (byte)(lightnessOrRgb >> 16 & 255);
                     rgbLow[index] = (short)(lightnessOrRgb & '\uffff');
                  }
               }
            }
         }
      }

   }

   /**
    * Parameters arrive as minX, maxY, maxX, minY, so callers must pass them in that order. Tile
    * bounds become origin-relative, while screen edges are stored as given, with screenBottom as
    * the row base that y is measured up from.
    */
   static final void setViewport(int minX, int maxY, int maxX, int minY, int left, int top, int right, int bottom) {
      viewMinX = minX - regionOriginX;
      viewMaxY = maxY - regionOriginY;
      viewMaxX = maxX - regionOriginX;
      viewMinY = minY - regionOriginY;
      screenLeft = left;
      screenTop = top;
      screenRight = right;
      screenBottom = bottom;
   }

   static final void drawScene(Renderer renderer) {
      // Same 16.16 step computation as renderScene, with zero offsets; the view spans must be
      // nonzero.
      int columns = viewMaxX - viewMinX;
      int rows = viewMaxY - viewMinY;
      int stepX = (screenRight - screenLeft << 16) / columns;
      int stepY = (screenBottom - screenTop << 16) / rows;
      byte offsetX = 0;
      int offsetY = 0;
      drawGrid(renderer, stepX, stepY, offsetX, offsetY);
   }

   static final void init(Object[] archive, Object[] header, Object[] underlayDefinitions, Object[] sceneryDefinitions, Object[] animationDefinitions, Object[] spriteDefinitions, Object[] config) {
      mapArchive = archive;
      mapHeader = header;
      underlayDefs = underlayDefinitions;
      itemDefs = sceneryDefinitions;
      animDefs = animationDefinitions;
      textureDefs = spriteDefinitions;
      configTable = config;
      // Clearing the cache first means areas from an earlier init do not survive.
      objectCache.clear();
      int groupId = ArchiveIndex.getGroupId(1, lookupKeys[0], mapArchive);
      int[] fileIds = ArchiveReader.getFileIds(mapArchive, groupId, 6);
      // When the group has no file list the cache stays empty, and setActiveEntity then yields
      // null.
      if(fileIds != null) {
         for(int i = 0; i < fileIds.length; ++i) {
            Object[] area = EntryReader.load(groupId, true, fileIds[i], mapArchive);
            // Each area is cached under an int read from its int slot 4.
            objectCache.put(area == null?null:(BaseSound)area[2], ((int[])area[1])[4] * 1640902453);
         }
      }

      ClientStateSetup.refresh(false, true, 1);
   }
}
