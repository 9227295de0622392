{"views": [
 {"type": "image", "name": "stunde1", "left": 20, "top": 50, "width": 58, "height": 100},
 {"type": "image", "name": "stunde2", "left": 90, "top": 50, "width": 58, "height": 100},
 {"type": "image", "name": "minute1", "left": 170, "top": 50, "width": 58, "height": 100},
 {"type": "image", "name": "minute2", "left": 240, "top": 50, "width": 58, "height": 100},
 {"type": "image", "name": "sekunde1", "left": 200, "top": 200, "width": 29, "height": 50},
 {"type": "image", "name": "sekunde2", "left": 240, "top": 200, "width": 29, "height": 50},
 {"type": "image", "name": "dp", "left": 150, "top": 50, "width": 20, "height": 100},
 {"type": "panel", "name": "linie", "left": 20, "top": 160, "width": 280, "height": 4},
 {"type": "label", "name": "labampm", "left": 250, "top": 10, "width": 60, "height": 30},
 {"type": "image", "name": "wecker", "left": 10, "top": 400, "width": 40, "height": 40},
 {"type": "label", "name": "weckzeit", "left": 60, "top": 400, "width": 150, "height": 48},
 {"type": "panel", "name": "panel2", "left": 0, "top": 400, "width": 200, "height": 70},
 {"type": "panel", "name": "panel1", "left": 0, "top": 0, "width": -1, "height": -1, "color": "#00000000"}
]}
