/*
 * Rewrites the cell positions stored in a formula's token bytes, in place, through a
 * FormulaStream. adjustFormula and relocateFormula both read a 2-byte length header and then walk
 * the tokens, reading one code byte at a time and choosing a handler by the token's category. For
 * moves, single-cell tokens go to adjustRef and areas go to shiftRef. These add the move to each
 * free end and overwrite the data, or replace the code byte with an error code when the result
 * leaves the grid. relocateFormula instead adds a base row and column to N tokens and renames
 * their codes. The walk relies on each handled token leaving the stream just past its data.
 */
package com.tf.spreadsheet.doc.formula;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.SheetRange;
import com.tf.spreadsheet.doc.SheetTable;
import com.tf.spreadsheet.doc.Workbook;

/**
 * 폼룰라의 레퍼런스 매칭 임포트
 */
public final class FormulaShifter {
    
    /**
     * 전처리 끝난 배열로 변경...
     * @param workbook
     * @param array
     * @param srcCol
     * @param srcRow
     * @param colMove
     * @param rowMove
     * @param matrix 사용안함
     */
    public static void adjustFormula(Workbook workbook, byte[] array, int srcCol, int srcRow, int colMove, int rowMove, boolean matrix) {
        // All reads and writes below go through this one stream, whose position is shared by the
        // loop and by every handler it calls.
        FormulaStream fullArray = new FormulaStream(workbook, array);
        
        int formulaSize = fullArray.readShort();
        // The length word does not count its own 2 bytes, so adding 2 turns it into the stop
        // position measured from the start of the array.
        formulaSize += 2;

        byte parseCode;

        try {
            // One try covers the whole walk, so an exception from any token is logged and every
            // token after it is left as it was.
            while (fullArray.position < formulaSize) {
                parseCode = fullArray.readByte();
                if (PtgType.isRef(parseCode)) {
                    // On this path the matrix argument is passed as false, so the matrix steps in
                    // adjustRef and shiftRef do not run from here.
                    adjustRef(workbook.sheetTable, fullArray, srcCol, srcRow, colMove, rowMove, false, false);
                    
                } else if (PtgType.isArea(parseCode)) {
                    // Areas go to shiftRef, which rewrites the moved ends in place or turns the
                    // token into an error token when an end goes negative.
                    shiftRef(workbook.sheetTable, fullArray, srcCol, srcRow, colMove, rowMove, false, false);
                    
                } else if (PtgType.isRefV(parseCode)) {
                    // The V forms are passed with b3DOperand set, so a 2-byte prefix is read ahead
                    // of the cell data and a sheet range the table accepts is left untouched.
                    adjustRef(workbook.sheetTable, fullArray, srcCol, srcRow, colMove, rowMove, true, false);
                    
                } else if (PtgType.isAreaV(parseCode)) {
                    shiftRef(workbook.sheetTable, fullArray, srcCol, srcRow, colMove, rowMove, true, false);
                    
                } else if (PtgType.isRef3D(parseCode)) {
                	// Only 2 data bytes are passed over for this token, and its position is not
                	// changed.
                	fullArray.skip(2);
                } else {
                    skipOperand(fullArray, parseCode);
                }
            }
        } catch (Exception e) {
            TFLog.error(TFLog.Category.CALC, e.getMessage(),  e);
        }
    }
    
    /**
     * Shifts one single-cell operand whose 8 data bytes are a 4-byte row part followed by a 4-byte
     * column part. With b3DOperand a 2-byte prefix comes first, which is why the error rewinds are
     * 11 and 9. Only parts whose free flag is set get the move, and either way the stream ends
     * just past the operand. Example: a free row 5 with rowMove -7 gives -2, so the code byte
     * becomes 42 and the old position bytes stay.
     */
    public static void adjustRef(SheetTable testRange, FormulaStream fullArray, int srcCol, int srcRow, int colMove, int rowMove, boolean b3DOperand, boolean matrix) {
        
        SheetRange range = new SheetRange();
        
        if (b3DOperand) {
            fullArray.readSheetRange(range);
            // When the table accepts the sheet range that was read, the operand is kept as it is
            // and the stream is already past it.
            if (testRange.accepts(range)) {
                return;
            }
        } else {
            fullArray.readRange(range);
        }
        
        int row 		= range.getFirstRow();
        int col 		= range.getFirstCol();
        // A start-free flag marks a part that follows the move; a part without it keeps its stored
        // value.
        boolean isRow 	= range.isRowStartFree();
        boolean isCol 	= range.isColStartFree();

        // The matrix step folds the distances from the source into both moves. With row 4, col 6,
        // srcCol 1 and srcRow 2, diff is 3 and diffCol is 4, so rowMove gains 1 and colMove loses
        // 1.
        if (matrix) {
            int diff = row - srcCol;
            int diffCol = col - srcRow;
            
            rowMove	+= diffCol - diff;
            colMove += diff - diffCol;
        }
        
        if (isRow) {
        	row		+= rowMove;
        }
        
        if (isCol) {
        	col 	+= colMove;
        }
        
        // Bounds are inclusive: getMaxRow and getMaxColumn themselves are accepted. A fixed part
        // is checked too, using its unchanged value.
        if (row<0 || row > fullArray.workbook.getMaxRow() || col<0 || col > fullArray.workbook.getMaxColumn()) {
        	// out of bounds: replace the token code with an error token and skip its data
        	if (b3DOperand) {
        		// Rewinding 11 reaches the code byte: 1 code byte, 2 prefix bytes and 8 data
        		// bytes. Writing 1 byte and then skipping 10 returns the stream past the operand.
        		fullArray.skip(-11);
            	fullArray.writeByte((byte) 60);
            	fullArray.skip(10);
            } else {
            	// Rewinding 9 covers the code byte plus 8 data bytes, so writing one byte and then
            	// skipping 8 lands back past the operand.
            	fullArray.skip(-9);
            	fullArray.writeByte((byte) 42);
            	fullArray.skip(8);
            }
        } else {
            //정상
            // rewind and rewrite the reference in place
        	fullArray.skip(-8);
            
        	// Each part takes 4 bytes after the rewind of 8. A fixed part is skipped rather than
        	// rewritten, so its stored bytes, flag included, are kept exactly.
        	if (isRow == true) {
        		fullArray.writeReference(row, isRow);
            } else {
            	fullArray.skip(4);
            }

        	if (isCol == true) {
        		fullArray.writeReference(col, isCol);
            } else {
            	fullArray.skip(4);
            }
        }
    }

    /**
     * Advances past one non-reference token's data, using the code byte already read. A code that
     * no branch or switch case matches moves nothing, so the next byte is read as a token code.
     */
    public static void skipOperand(FormulaStream fullArray, byte parseCode) {

        if (PtgType.isControl(parseCode)) {
            //- 얼마든 뛰어넘어라...
            switch (parseCode) {
                case 28:
                case 29:
                    fullArray.skip(1);
                    break;
                case 23:
                    // Code 23 carries its own length word, so the skip uses that value; readShort
                    // has already consumed the word itself.
                    fullArray.skip(fullArray.readShort());
                    break;
                case 30:
                    fullArray.skip(2);
                    break;
                case 31:
                    fullArray.skip(8);
                    break;
            }
        } else if (parseCode == 25) {
            // For code 25 a sub-code byte decides the size. With sub-code 4 a count word follows
            // and (count + 1) 2-byte entries are passed over, so a count of 3 skips 8 bytes. Any
            // other sub-code skips 2.
            if (fullArray.readByte() == 4) {
                fullArray.skip((fullArray.readShort() + 1) * 2);
            } else {
                fullArray.skip(2);
            }
        } else if (PtgType.isShortOperand(parseCode)) {
            fullArray.skip(2);
        } else if (PtgType.isThreeByte(parseCode)) {
            fullArray.skip(3);
        } else if (PtgType.isRefExt(parseCode)) {
            fullArray.skip(7);
        } else if (PtgType.isFourByteOperand(parseCode)) {
            fullArray.skip(4);
        } else if (PtgType.isErrOperand(parseCode)) {
            fullArray.skip(2);
        } else if (PtgType.isNum(parseCode)) {
            fullArray.skip(8);
        } else if (PtgType.isRefExtV(parseCode)) {
            fullArray.skip(10);
        }
    }
    
    /**
     * 배열수식 영역 적용
     */
    public static void clampArea(FormulaStream fullArray, int colMove, int rowMove, boolean b3DOperand) {
        
        // Shifts an area operand and clamps it to the grid instead of dropping it whenever part of
        // it stays on the grid. The bounded readers leave the stream past 16 data bytes, plus 2
        // prefix bytes when b3DOperand is set.
        SheetRange range = new SheetRange();
        if (b3DOperand) {
        	fullArray.readSheetRangeBounded(range);
        } else {
        	fullArray.readRangeBounded(range);
        }
        
        int topRow 		= range.getFirstRow();
        int bottomRow 	= range.getLastRow();
        int leftCol 	= range.getFirstCol();
        int rightCol 	= range.getLastCol();
        boolean isRow 	= range.isRowStartFree();
        boolean isRow2 	= range.isRowEndFree();
        boolean isCol 	= range.isColStartFree();
        boolean isCol2 	= range.isColEndFree();
              
        // As in the other handlers, only ends whose free flag is set move; fixed ends keep their
        // stored value.
        if (isRow) {
        	topRow 		= topRow + rowMove;
        }

        if (isRow2) {
        	bottomRow 	= bottomRow + rowMove;
        }

        if (isCol) {
        	leftCol 	= leftCol + colMove;
        }

        if (isCol2) {
        	rightCol 	= rightCol + colMove;
        }
        
        // 범위이동. row-grow
        boolean excl = false;
        // The direction of the move picks the edge to test. Moving down, a top past getMaxRow
        // drops the area; otherwise the bottom is pulled back to getMaxRow. Moving up or not at
        // all, a bottom below 0 drops it; otherwise the top is raised to 0. Example with getMaxRow
        // 100: rows 95..99 moved by 3 become 98..102, which is clamped to 98..100.
        if (rowMove > 0) {
            if (topRow > fullArray.workbook.getMaxRow()) {
                excl = true;
            } else {
                if (bottomRow > fullArray.workbook.getMaxRow()) {
                	bottomRow = fullArray.workbook.getMaxRow();
                }
            }
        } else {
            if (bottomRow < 0) {
                excl = true;
            } else {
                if (topRow < 0) {
                	topRow = 0;
                }
            }
        }

        // 범위이동. col-grow
        if (colMove > 0) {
            // Columns follow the same rule with getMaxColumn. excl is only ever set and never
            // cleared, so failing either the row test or the column test drops the area.
            if (leftCol > fullArray.workbook.getMaxColumn()) {
                excl = true;
            } else {
                if (rightCol > fullArray.workbook.getMaxColumn()) {
                	rightCol = fullArray.workbook.getMaxColumn();
                }
            }
        } else {
            if (rightCol < 0) {
                excl = true;
            } else {
                if (leftCol < 0) {
                	leftCol = 0;
                }
            }
        }
        
        // The error rewinds count the code byte, the 2-byte prefix when b3DOperand is set, and the
        // 16 data bytes, giving 19 or 17. The skip of 18 or 16 then returns the stream past the
        // operand.
        if (excl) {
            // replace the token code with an error token and skip its data
            if (b3DOperand) {
            	fullArray.skip(-19);
            	fullArray.writeByte((byte) 61);
            	fullArray.skip(18);
            } else {
            	fullArray.skip(-17);
            	fullArray.writeByte((byte) 43);
            	fullArray.skip(16);
            }
        } else {
            //정상
            // when the range is reversed the end flags are written crosswise
            boolean writeTop;
            boolean writeBottom;
            boolean t;

            // When the top ends up below the bottom, both row ends are written in their own slots,
            // but the top takes the bottom's flag and the bottom takes the top's. Otherwise each
            // end is written only if it is free, and it keeps its own flag.
            if (topRow > bottomRow) {
                writeBottom = true;
                writeTop = true;
                t = isRow;
                isRow = isRow2;
            } else {
                t = isRow2;
                writeBottom = isRow2;
                writeTop = isRow;
            }

            boolean writeLeft;
            boolean writeRight;
            // In the ordered case the flags are swapped, so isCol2 then holds the left flag and
            // isCol the right flag, matching the writes below. In the reversed case no swap
            // happens, so the column flags are written crosswise.
            if (leftCol > rightCol) {
                writeLeft = true;
                writeRight = true;
            } else {
                writeRight = isCol2;
                writeLeft = isCol;
                boolean t2 = isCol2;
                isCol2 = isCol;
                isCol = t2;
            }

            // rewind and rewrite the area in place
            fullArray.skip(-16);

            // Four 4-byte slots follow in the order top, bottom, left, right. An unwritten slot is
            // skipped so that the next write lands in its own slot.
            if (writeTop == true) {
            	fullArray.writeReference(topRow, isRow);
            } else {
            	fullArray.skip(4);
            }

            if (writeBottom == true) {
            	fullArray.writeReference(bottomRow, t);
            } else {
            	fullArray.skip(4);
            }

            if (writeLeft == true) {
                fullArray.writeReference(leftCol, isCol2);
            } else {
            	fullArray.skip(4);
            }

            if (writeRight == true) {
            	fullArray.writeReference(rightCol, isCol);
            } else {
            	fullArray.skip(4);
            }
        }
    }
    
    /** N이 붙어있는 것들... 이중에 Sheet 3D도 명확히 아닌듯...*/
    public static byte[] relocateFormula(Workbook workbook, byte[] array, int srcRow, int srcCol) {
        
        // Adds srcRow and srcCol to the relative parts of N references and areas, then returns the
        // stream's bytes.
        FormulaStream fullArray = new FormulaStream(workbook, array);
        // Here only the skipping branch is wrapped in a try, so an exception raised in an N branch
        // leaves this method and goes to the caller.
        int formulaSize = 0;
        formulaSize = fullArray.readShort();
        formulaSize += 2;

        byte parseCode;

        while (fullArray.position < formulaSize) {
            parseCode = fullArray.readByte();
            // For an N reference the 8 data bytes are read, the base is added, the code byte is
            // replaced and the data is rewritten, leaving the stream past the operand.
            if (PtgType.isRefN(parseCode)) {

                short row = 0;
                byte col = 0;
                boolean isRow = false;
                boolean isCol = false;                    
                
                // The 8 data bytes are row, row flags, col and col flags, 2 bytes each.
                row = (short) fullArray.readShort();
                int t = fullArray.readShort();
                // Only the top bit of each flag word is kept, so the rewrite stores the flag word
                // as either 0x8000 or 0.
                isRow = ((t & 0x8000) == 0x8000);
                // Only the low 8 bits of the column word survive the cast, so a stored column of
                // 200 reads as -56 while keeping the same bits.
                col = (byte) fullArray.readShort();
                t = fullArray.readShort();
                isCol = ((t & 0x8000) == 0x8000);

                //------------- //row,col 생성---------------

                // 1. 배치
                if (isRow) {
                    // Compound assignment narrows: row keeps the low 16 bits of the sum.
                    row += srcRow;
                }
                if (isCol) {
                    col += srcCol;
                }

                //------------- //ref생성---------------
                
                //code 삽입
                fullArray.skip(-9);
                
                // Rewinding 9 reaches the code byte. Each of the three N codes is replaced by the
                // code 8 lower, so 44 becomes 36, 76 becomes 68 and 108 becomes 100.
                if (parseCode == 44) {
                    fullArray.writeByte((byte) 36);
                } else if (parseCode == 76) {
                    fullArray.writeByte((byte) 68);
                } else if (parseCode == 108) {
                    fullArray.writeByte((byte) 100);
                }
                                   
                // ref생성. 절대참조 여부에 따라 쓰느냐 안쓰느냐가 달라진다.
                fullArray.writeShort(row);
                fullArray.writeShort((short) (isRow ? 0x8000 : 0));
                // Only one byte of the 2-byte col field is written and the other keeps what was
                // read. The col here is held in a byte, so col plus srcCol keeps only its low 8
                // bits.
                fullArray.writeByte(col);
                fullArray.skip(1);

                //------------ref생성 끝.----------------

                fullArray.writeShort((short) (isCol ? 0x8000 : 0));

                
            } else if (PtgType.isAreaN(parseCode)) {
                
                short row = 0;
                int row2 = 0;
                byte col = 0;
                int col2 = 0;
                
                boolean isRow = false;
                boolean isRow2 = false;
                boolean isCol = false;
                boolean isCol2 = false;         
                
                // 원판 파일에서 읽기
                row		= (short)	fullArray.readShort();
                // The 16 data bytes are top row, bottom row, left col and right col, each followed
                // by its flag word.
                int t 	= 			fullArray.readShort();
                isRow 	= (t & 0x8000) == 0x8000;
                // row2 and col2 are ints but hold the cast short and byte values, so a stored
                // 0xFFFF end reads as -1.
                row2 	= (short)	fullArray.readShort();
                t 		= 			fullArray.readShort();
                isRow2 	= (t & 0x8000) == 0x8000;
                col 	= (byte)	fullArray.readShort();
                t 		= 			fullArray.readShort();
                isCol 	= (t & 0x8000) == 0x8000;
                col2 	= (byte)	fullArray.readShort();
                t 		= 			fullArray.readShort();
                isCol2 	= (t & 0x8000) == 0x8000;

                //------------- //row,col 생성---------------
                
                // 1. 배치
                if (isRow) {
                    // row and col narrow back through compound assignment, while row2 and col2 are
                    // cast explicitly; both give the same wrap.
                    row += srcRow;
                }
                if (isRow2) {
                    row2 = (short) (row2 + srcRow);
                }
                if (isCol) {
                    col += srcCol;
                }
                if (isCol2) {
                    col2 = (byte) (col2 + srcCol);
                }
                
                // An end that is -1 after the offset is widened to the sheet limit. For example, a
                // fixed stored bottom of 0xFFFF reads as -1 and is written as getMaxRow. The top
                // row and left column get no such step.
                if (row2 == -1) {
                    row2 = workbook.getMaxRow();
                }
                if (col2 == -1) {
                    col2 = workbook.getMaxColumn();
                }
                
                // 좌표 및 범위 생성
                fullArray.skip(-17);
                
                // Rewinding 17 reaches the code byte (1 code byte plus 16 data bytes). The three
                // area N codes also map to the code 8 lower: 45 to 37, 77 to 69 and 109 to 101.
                if (parseCode == 45) {
                	fullArray.writeByte((byte) 37);
                } else if (parseCode == 77) {
                	fullArray.writeByte((byte) 69);
                } else if (parseCode == 109) {
                	fullArray.writeByte((byte) 101);
                }
                
                int writeInt;
                
                // Each end is written as 4 bytes with the top bit set when its relative flag was
                // read. The ends are masked to their field widths, so a negative short or byte
                // does not sign-extend into the flag bits.
                writeInt = (isRow ? Integer.MIN_VALUE : 0) | (row & 0xFFFF);				//topRow
                // Example: a free top row of -1 becomes 0x8000FFFF, with the flag in the top bit
                // and the row in the low 16.
                fullArray.writeInt(writeInt);
                writeInt = (isRow2 ? Integer.MIN_VALUE : 0) | (row2 & 0xFFFF);			//bottomRow
                fullArray.writeInt(writeInt);
                writeInt = (isCol ? Integer.MIN_VALUE : 0) | (col & 0xFF);				//leftCol
                fullArray.writeInt(writeInt);
                writeInt = (isCol2 ? Integer.MIN_VALUE : 0) | (col2 & 0xFF);			//rightCol
                fullArray.writeInt(writeInt);
                
            } else {
                //나머지는 그냥 건너뜁니다.
                try {
                    // Other tokens are only passed over by their data width, with more categories
                    // listed here than in skipOperand, such as plain Ref at 8 bytes and Area at
                    // 16. The branches that only log consume nothing past the code byte.
                    if (PtgType.isControl(parseCode)) {
                        //- 얼마든 뛰어넘어라...
                        switch (parseCode) {
                            case 28:
                            case 29:
                                fullArray.skip(1);
                                break;
                            case 23:
                                fullArray.skip(fullArray.readShort());
                                break;
                            case 30:
                                fullArray.skip(2);
                                break;
                            case 31:
                                fullArray.skip(8);
                                break;
                        }

                    } else if (parseCode == 25) {
                        if (fullArray.readByte() == 4) {
                            fullArray.skip((fullArray.readShort() + 1) * 2);
                        } else {
                            fullArray.skip(2);
                        }
                    } else if (PtgType.isRefExt(parseCode)) {
                    	fullArray.skip(7);
                	} else if (PtgType.isShortOperand(parseCode)) {
                		fullArray.skip(2);		//usCode
                	} else if (PtgType.isThreeByte(parseCode)) {
                		fullArray.skip(3);		//usCode
                	} else if (PtgType.isRef3D(parseCode)) {
                		fullArray.skip(2);		//usCode
                    } else if (PtgType.isRef(parseCode)) {
                        fullArray.skip(8);
                    } else if (PtgType.isArea(parseCode)) {
                        fullArray.skip(16);
                    } else if (PtgType.isErrOperand(parseCode)) {
                        fullArray.skip(2);		//grbitErr
                    } else if (PtgType.isMemErr(parseCode)) {
                        //구현 안합니다.
                        TFLog.error(TFLog.Category.CALC,  "not implemented => PtgMemErr");
                    } else if (PtgType.isMemNoMem(parseCode)) {
                        //구현 안합니다.
                        TFLog.error(TFLog.Category.CALC, "not implemented => PtgMemNoMem");
                    } else if (PtgType.isMemFunc(parseCode)) {
                        //구현 안합니다.
                        TFLog.error(TFLog.Category.CALC, "not implemented => PtgMemFunc");
                    } else if (PtgType.isNum(parseCode)) {
                    	fullArray.skip(8);
                    } else if (PtgType.isSixteenByteOperand(parseCode)) {
                        fullArray.skip(16);
                    } else if (PtgType.isRefN(parseCode)) {
                        //구현 안합니다.
                        TFLog.error(TFLog.Category.CALC, "not implemented => ptgRefN");
                    } else if (PtgType.isAreaN(parseCode)) {
                        //구현 안합니다.
                        TFLog.error(TFLog.Category.CALC, "not implemented => PtgAreaN");
                    } else if (PtgType.isMemAreaN(parseCode)) {
                        //구현 안합니다.
                        TFLog.error(TFLog.Category.CALC, "not implemented => PtgMemAreaN");
                    } else if (PtgType.isMemNoMemN(parseCode)) {
                        //구현 안합니다.
                        TFLog.error(TFLog.Category.CALC, "not implemented => PtgMemNoMemN");
                    } else if (PtgType.isFourByteToken(parseCode)) {
                        fullArray.skip(4);
                    } else if (PtgType.isRefV(parseCode)) {
                    	fullArray.skip(10);
                    } else if (PtgType.isAreaV(parseCode)) {
                    	fullArray.skip(18);
                    	
                    } else if (PtgType.isRefExtV(parseCode)) {
                    	fullArray.skip(10);
                    	
                    } else if (PtgType.isRefExtAreaV(parseCode)) {
                    	fullArray.skip(18);
                        
                    } else if (parseCode <= 0x00 || parseCode > 0x1B) {
                    	// Codes from 1 to 0x1B that reach this point are consumed as bare code
                    	// bytes and are not logged. For other codes, a negative byte sign-extends
                    	// in the hex text, so -128 prints as ffffff80.
                    	TFLog.error(TFLog.Category.CALC, "not implemented =>" + Integer.toHexString(parseCode));
                    }
                } catch (Exception e) {
                    // The try sits inside the loop, so after a logged exception the walk goes on
                    // from wherever the stream stopped.
                    TFLog.error(TFLog.Category.CALC, e.getMessage(),  e);
                }
            }
        }

        // The returned bytes are the stream's content after every rewrite made in the loop.
        return fullArray.toBytes();
    }
    
    /**
     * Shifts an area operand. With b3DOperand, a 2-byte prefix precedes the 16 data bytes and an
     * accepted sheet range is left as read. Free ends move: the near ends by firstRowMove and
     * firstColMove, the far ends by rowMove and colMove. If any end is then negative the code byte
     * becomes an error code; otherwise the moved ends are rewritten in place. Ends past getMaxRow
     * or getMaxColumn are written as computed.
     */
    private static void shiftRef(SheetTable testRange, FormulaStream fullArray, int srcCol, int srcRow, int colMove, int rowMove,
            boolean b3DOperand, boolean matrix) {
        
        SheetRange range = new SheetRange();
        if (b3DOperand) {
            fullArray.readSheetRangeBounded(range);
            if (testRange.accepts(range)) {
                return;
            }
        } else {
        	fullArray.readRangeBounded(range);
        }
        
        int row 		= range.getFirstRow();
        int bottomRow 	= range.getLastRow();
        int col 		= range.getFirstCol();
        int rightCol	= range.getLastCol();
        boolean isRow 	= range.isRowStartFree();
        boolean isRow2	= range.isRowEndFree();
        boolean isCol 	= range.isColStartFree();
        boolean isCol2 	= range.isColEndFree();

        // Move as matrix; rowMove and colMove then hold the moves of the far ends
        int firstRowMove;
        int firstColMove;
        // The matrix step trades the area's height and width around the source. Rows 3..4 and cols
        // 5..7 with srcCol 1, srcRow 2 and no moves give diff 2, diffCol 3, height 1 and width 2.
        // That yields firstRowMove 1, firstColMove -1, rowMove 2 and colMove -2, so with all ends
        // free the result is rows 4..6 and cols 4..5.
        if (matrix) {
            int diff = row - srcCol;
            int diffCol = col - srcRow;
            int height = bottomRow - row;
            int width = rightCol - col;

            firstRowMove	= rowMove + diffCol - diff;
            firstColMove	= diff + colMove - diffCol;

            rowMove 	= firstRowMove - height + width;
            colMove 	= firstColMove - width + height;
        } else {
            // Without the matrix step, both ends of each axis move by the same amount.
            firstColMove = colMove;
            firstRowMove = rowMove;
        }
        
        // Move range
        if (isRow) {
        	row += firstRowMove;
        }
        if (isRow2) {
        	bottomRow += rowMove;
        }
        if (isCol) {
        	col += firstColMove;
        }
        if (isCol2) {
        	rightCol += colMove;
        }

        // Cutoff
        if (row >= 0 && col >= 0 && bottomRow >= 0 && rightCol >= 0) {
            
            // normal
            // when the range is reversed the end flags are written crosswise
            boolean t;	// flag written with the first row
            boolean writeTop;
            boolean writeBottom;

            // In reversed order, the top slot gets the bottom's flag through t and the bottom slot
            // gets the top's flag through the reassigned isRow2, and both are written. Otherwise t
            // is just isRow, and each free end is written with its own flag.
            if (row > bottomRow) {
                t = isRow2;
                writeTop = true;
                isRow2 = isRow;
                writeBottom = true;
            } else {
                t = isRow;
                writeTop = isRow;
                writeBottom = isRow2;
            }

            boolean writeLeft;
            boolean writeRight;
            // The columns use the same swap as clampArea. In the ordered case the swap lets each
            // side be written with its own flag; in the reversed case there is no swap, so the
            // flags cross.
            if (col > rightCol) {
                writeLeft = true;
                writeRight = true;
            } else {
                writeRight = isCol2;
                writeLeft = isCol;
                boolean t2 = isCol2;
                isCol2 = isCol;
                isCol = t2;
            }

            // rewind and rewrite the area in place
            fullArray.skip(-16);

            // Range
            if (writeTop == true) {
            	// After the rewind of 16, the slots are top, bottom, left and right, 4 bytes each.
            	// With b3DOperand the 2-byte prefix before them stays as read.
            	fullArray.writeReference(row, t);
            } else {
            	fullArray.skip(4);
            }

            if (writeBottom == true) {
            	fullArray.writeReference(bottomRow, isRow2);
            } else {
            	fullArray.skip(4);
            }

            if (writeLeft == true) {
            	fullArray.writeReference(col, isCol2);
            } else {
            	fullArray.skip(4);
            }

            if (writeRight == true) {
            	fullArray.writeReference(rightCol, isCol);
            } else {
            	fullArray.skip(4);
            }
        } else if (b3DOperand) {
            // replace the token code with an error token and skip its data
        	fullArray.skip(-19);
        	// Rewinding 19 covers the code byte, the 2-byte prefix and 16 data bytes. After 1 byte
        	// is written, skipping 18 returns past the operand; the plain case below uses 17 and
        	// 16.
        	fullArray.writeByte((byte) 61);
        	fullArray.skip(18);
        } else {
        	fullArray.skip(-17);
        	fullArray.writeByte((byte) 43);
        	fullArray.skip(16);
        }
    }
    
}// end of class
