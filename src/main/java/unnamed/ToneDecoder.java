package unnamed;

final class ToneDecoder extends CountedBase
{
	int version;
	byte[] data;
	int offset;
	int limit;
	boolean flagged;

	final ToneDecoder readFrom(Object[] input)
	{
		data = TileDecoder.decode(input, 0, data);
		version = FixedPoint.read(input, (byte) 125, version);

		if(offset == limit)
		{
			offset = limit = DeltaReader.read(offset, input, (byte) -89);
		}
		else
		{
			offset = DeltaReader.read(offset, input, (byte) 23);
			limit = DeltaReader.read(limit, input, (byte) -125);

			if(offset == limit)
			{
				offset--;
			}
		}

		return this;
	}

	ToneDecoder(int version, byte[] data, int offset, int limit)
	{
		this.version = version;
		this.data = data;
		this.offset = offset;
		this.limit = limit;
	}

	ToneDecoder(int version, byte[] data, int offset, int limit, boolean flagged)
	{
		this.version = version;
		this.data = data;
		this.offset = offset;
		this.limit = limit;
		this.flagged = flagged;
	}
}
