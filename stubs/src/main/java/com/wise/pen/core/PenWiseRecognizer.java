/*
 * Stand-in for the pen gesture SDK's recognizer. It reads gesture templates, one a line:
 * "code x,y x,y ..." with points in a unit square ('#' starts a comment). A gesture is resampled
 * to N points along its path, scaled into the unit square and compared with each template; the
 * error is the mean point distance times 1000.
 */
package com.wise.pen.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class PenWiseRecognizer {
	static final int N = 32;
	private final List<Integer> codes = new ArrayList<Integer>();
	private final List<float[][]> templates = new ArrayList<float[][]>();

	/** @return null when the stream holds no template. */
	public static PenWiseRecognizer createRecognizer(InputStream in) throws IOException {
		PenWiseRecognizer r = new PenWiseRecognizer();
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
		try {
			for (String line; (line = reader.readLine()) != null;) {
				line = line.replaceAll("#.*", "").trim();
				if (line.length() == 0)
					continue;
				String[] parts = line.split("\\s+");
				List<float[]> pts = new ArrayList<float[]>();
				for (int i = 1; i < parts.length; i++) {
					String[] xy = parts[i].split(",");
					pts.add(new float[] { Float.parseFloat(xy[0]), Float.parseFloat(xy[1]) });
				}
				r.codes.add(Integer.valueOf(parts[0]));
				r.templates.add(normalize(pts));
			}
		} finally {
			reader.close();
		}
		return r.templates.isEmpty() ? null : r;
	}

	/** Fills result with the closest templates, best first, and returns how many it holds. */
	public int recognize(PenGesture gesture, RecognitionResult result) {
		if (gesture.points.size() < 2)
			return 0;
		float[][] g = normalize(gesture.points);
		int n = 0;
		for (int t = 0; t < templates.size(); t++) {
			float error = 0;
			for (int i = 0; i < N; i++)
				error += (float) Math.hypot(g[i][0] - templates.get(t)[i][0], g[i][1] - templates.get(t)[i][1]);
			error = error * 1000 / N;
			int i = Math.min(n, result.codes.length - 1);
			if (n == result.codes.length && error >= result.errors[i])
				continue;
			for (; i > 0 && result.errors[i - 1] > error; i--) {
				result.codes[i] = result.codes[i - 1];
				result.errors[i] = result.errors[i - 1];
			}
			result.codes[i] = codes.get(t);
			result.errors[i] = error;
			n = Math.min(n + 1, result.codes.length);
		}
		return n;
	}

	/** N points evenly spaced along the path, scaled to fit the unit square keeping the aspect. */
	static float[][] normalize(List<float[]> pts) {
		float length = 0;
		for (int i = 1; i < pts.size(); i++)
			length += dist(pts.get(i - 1), pts.get(i));
		float[][] out = new float[N][];
		out[0] = pts.get(0).clone();
		float step = length / (N - 1), walked = 0;
		int k = 1;
		for (int i = 1; i < pts.size() && k < N; i++) {
			float[] a = pts.get(i - 1), b = pts.get(i);
			float d = dist(a, b);
			while (k < N && d > 0 && walked + d >= step * k) {
				float f = (step * k - walked) / d;
				out[k++] = new float[] { a[0] + f * (b[0] - a[0]), a[1] + f * (b[1] - a[1]) };
			}
			walked += d;
		}
		for (; k < N; k++)
			out[k] = pts.get(pts.size() - 1).clone();
		float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
		for (float[] p : out) {
			minX = Math.min(minX, p[0]);
			minY = Math.min(minY, p[1]);
			maxX = Math.max(maxX, p[0]);
			maxY = Math.max(maxY, p[1]);
		}
		float size = Math.max(Math.max(maxX - minX, maxY - minY), 1e-6f);
		for (float[] p : out) {
			p[0] = (p[0] - minX) / size;
			p[1] = (p[1] - minY) / size;
		}
		return out;
	}

	private static float dist(float[] a, float[] b) {
		return (float) Math.hypot(b[0] - a[0], b[1] - a[1]);
	}
}
