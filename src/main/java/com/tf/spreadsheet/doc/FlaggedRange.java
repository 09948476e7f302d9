/*
 * A LineRange whose setEnd also keeps bit 0x80 of flags in step with the end: cleared when the end
 * is 0, set otherwise.
 */
package com.tf.spreadsheet.doc;

public class FlaggedRange 
	extends LineRange 
{
	private FlaggedRange( FlaggedRange toClone)
	{
		super( toClone);
	}
	
	public FlaggedRange( short start, short end, short flags)
	{
		super( start, end);
		setFlags( flags);
	}
	
	@Override
	public final void setEnd( short end_)
	{
		super.setEnd( end_);
        if ( end_ == 0) flags &= ~0x80;
        else flags |= 0x80;
	}
	
	@Override
	public final Object clone()
	{
		return new FlaggedRange( this);
	}
}
